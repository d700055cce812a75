/*
 * Supplies a WaypointFlightManager that the ManagerModule builds from an Android Context. The
 * Provider made by create asks contextProvider for the Context on each get() and passes it to the
 * static provideFlightPlanManager. That method calls provideWaypointFlightManager and throws
 * NullPointerException with the quoted message on a null result.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlightPlanManagerFactory implements Provider<WaypointFlightManager> {
  private final ManagerModule component;

  private final Provider<Context> contextProvider;

  public FlightPlanManagerFactory(ManagerModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public WaypointFlightManager get() {
    // Nothing is cached, so each call goes through the module again.
    return provideFlightPlanManager(component, contextProvider.get());
  }

  public static FlightPlanManagerFactory create(ManagerModule component, Provider<Context> contextProvider) {
    return new FlightPlanManagerFactory(component, contextProvider);
  }

  public static WaypointFlightManager provideFlightPlanManager(ManagerModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideWaypointFlightManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
