/*
 * Supplies a FlightPlanController by calling ManagerModule.provideFlightPlanController each time
 * one is requested, and fails fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFlightPlanRegistryFactory implements Provider<FlightPlanController> {
  private final ManagerModule component;

  public ProvidesFlightPlanRegistryFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public FlightPlanController get() {
    // Delegates without caching, so the module decides whether repeated calls share one
    // controller.
    return provideFlightPlanRegistry(component);
  }

  public static ProvidesFlightPlanRegistryFactory create(ManagerModule component) {
    // Static alternative to the constructor. The module is stored unchecked until get() uses it.
    return new ProvidesFlightPlanRegistryFactory(component);
  }

  public static FlightPlanController provideFlightPlanRegistry(ManagerModule instance) {
    // A null controller from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFlightPlanController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
