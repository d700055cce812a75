/*
 * Supplies a FlightPlansSynchronizationManager by asking the stored ManagerModule's
 * provideFlightPlansSyncManager whenever get() is called, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFlightPlansSyncManagerFactory implements Provider<FlightPlansSynchronizationManager> {
  private final ManagerModule component;

  public ProvidesFlightPlansSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public FlightPlansSynchronizationManager get() {
    // No instance is cached here, so repeated calls reach the module each time and return whatever
    // it hands back.
    return provideFlightPlansSynchronizationManager(component);
  }

  public static ProvidesFlightPlansSyncManagerFactory create(ManagerModule component) {
    // Builds the same factory as the constructor would. A null module is only noticed once get()
    // dereferences it.
    return new ProvidesFlightPlansSyncManagerFactory(component);
  }

  public static FlightPlansSynchronizationManager provideFlightPlansSynchronizationManager(ManagerModule instance) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFlightPlansSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
