/*
 * Hands out an AirspaceMapPresenter from the PresenterModule held since construction, and fails
 * fast if the module yields null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesAirspaceMapPresenterFactory implements Provider<AirspaceMapPresenter> {

  public static AirspaceMapPresenter provideAirspaceMapPresenter(PresenterModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // result is null, so callers never see null.
    return Preconditions.checkNotNull(instance.provideAirspaceMapComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AirspaceMapPresenter get() {
    // Nothing is cached here, so every get() calls the module again.
    return provideAirspaceMapPresenter(component);
  }

  private final PresenterModule component;

  public ProvidesAirspaceMapPresenterFactory(PresenterModule component) {
    this.component = component;
  }
}
