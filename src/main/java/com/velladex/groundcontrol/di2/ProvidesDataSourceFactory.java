/*
 * Produces a FlightLogService from the DataModule, feeding it the AppPreferences drawn from the
 * injected provider. Preferences are fetched on every get() before the module call, so the service
 * receives whatever the provider returns at that moment.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.FlightLogService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesDataSourceFactory implements Provider<FlightLogService> {
  private final DataModule component;

  private final Provider<AppPreferences> utilProvider;

  public ProvidesDataSourceFactory(DataModule component,
      Provider<AppPreferences> utilProvider) {
    this.component = component;
    this.utilProvider = utilProvider;
  }

  @Override
  public FlightLogService get() {
    // utilProvider.get() must succeed first. If it throws, provideFlightLogService is never
    // reached.
    return provideDataSource(component, utilProvider.get());
  }

  public static ProvidesDataSourceFactory create(DataModule component,
      Provider<AppPreferences> utilProvider) {
    // Equivalent to calling the constructor directly. No argument is checked until get() runs.
    return new ProvidesDataSourceFactory(component, utilProvider);
  }

  public static FlightLogService provideDataSource(DataModule instance, AppPreferences appPreferences) {
    // A null FlightLogService from the module fails here with a NullPointerException instead of
    // being passed on.
    return Preconditions.checkNotNull(instance.provideFlightLogService(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
