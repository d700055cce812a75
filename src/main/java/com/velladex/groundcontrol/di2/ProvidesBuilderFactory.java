/*
 * Supplies a FlightPathPlanner by calling provideFlightPathPlanner on the stored UtilModule each
 * time one is requested.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.util.contour.FlightPathPlanner;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesBuilderFactory implements Provider<FlightPathPlanner> {

  public static FlightPathPlanner provideBuilder(UtilModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideFlightPathPlanner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvidesBuilderFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public FlightPathPlanner get() {
    // Each call goes back to the module, because this class keeps no instance.
    return provideBuilder(component);
  }

  private final UtilModule component;
}
