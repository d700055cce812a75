/*
 * Supplies a SidePanelReset by calling provideSidePanelReset on the stored UtilModule for every
 * request, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.util.SidePanelReset;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesMetricsFactory implements Provider<SidePanelReset> {
  private final UtilModule component;

  public ProvidesMetricsFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public SidePanelReset get() {
    // Each call reaches the module anew, because no instance is held here.
    return provideMetrics(component);
  }

  public static ProvidesMetricsFactory create(UtilModule component) {
    // Same as the constructor. The argument is stored without a null check.
    return new ProvidesMetricsFactory(component);
  }

  public static SidePanelReset provideMetrics(UtilModule instance) {
    // A null from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSidePanelReset(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
