/*
 * Creates a FlightPlanMarkersManager by first obtaining a Context from the injected provider and
 * then passing it to ManagerModule.provideFlightPlanMarkersManager. Both steps run on every get(),
 * and a null result is turned into an exception.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFlightPlanManagerFactory implements Provider<FlightPlanMarkersManager> {
  private final ManagerModule component;

  private final Provider<Context> contextProvider;

  public ProvidesFlightPlanManagerFactory(ManagerModule component,
      Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public FlightPlanMarkersManager get() {
    // The Context is fetched before the module runs. A failure in the context provider therefore
    // stops creation before the module is touched.
    return provideFlightPlanManager(component, contextProvider.get());
  }

  public static ProvidesFlightPlanManagerFactory create(ManagerModule component,
      Provider<Context> contextProvider) {
    // Builds the same object as the constructor. Neither the module nor the provider is checked
    // for null here.
    return new ProvidesFlightPlanManagerFactory(component, contextProvider);
  }

  public static FlightPlanMarkersManager provideFlightPlanManager(ManagerModule instance,
      Context context) {
    // Lets a caller supply a Context directly without a factory instance. A null manager from the
    // module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFlightPlanMarkersManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
