/*
 * Supplies a FlightPlanService that the DataModule builds from AppPreferences. create stores the
 * module with a Provider of AppPreferences. Each get() resolves the preferences and passes them to
 * the static provideFlightPlanService, which calls the module and throws NullPointerException with
 * the quoted message if it returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.FlightPlanService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlightPlanServiceFactory implements Provider<FlightPlanService> {
  private final DataModule component;

  private final Provider<AppPreferences> sourceProvider;

  public FlightPlanServiceFactory(DataModule component, Provider<AppPreferences> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FlightPlanService get() {
    // The preferences are obtained when get() runs, not when the factory is built.
    return provideFlightPlanService(component, sourceProvider.get());
  }

  public static FlightPlanServiceFactory create(DataModule component,
      Provider<AppPreferences> sourceProvider) {
    return new FlightPlanServiceFactory(component, sourceProvider);
  }

  public static FlightPlanService provideFlightPlanService(DataModule instance, AppPreferences source) {
    return Preconditions.checkNotNull(instance.provideFlightPlanService(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
