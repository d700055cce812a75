/*
 * Supplies an EventPublisher by calling provideEventPublisher on the stored UtilModule whenever
 * get() is called, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.event.EventPublisher;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesLocationProviderFactory implements Provider<EventPublisher> {
  private final UtilModule component;

  public ProvidesLocationProviderFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public EventPublisher get() {
    // Keeps no instance, so repeated get() calls reach the module again each time.
    return provideLocationProvider(component);
  }

  public static ProvidesLocationProviderFactory create(UtilModule component) {
    // Static shortcut for the constructor. A null module is accepted here and fails only on get().
    return new ProvidesLocationProviderFactory(component);
  }

  public static EventPublisher provideLocationProvider(UtilModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideEventPublisher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
