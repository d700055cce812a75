/*
 * Supplies a DroneService that the DataModule builds from AppPreferences. get() first asks
 * sourceProvider for the preferences, then hands them to the static provideDroneService. That
 * method calls the module and converts a null service into a NullPointerException with the quoted
 * message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.DroneService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DroneServiceFactory implements Provider<DroneService> {
  private final DataModule component;

  private final Provider<AppPreferences> sourceProvider;

  public DroneServiceFactory(DataModule component, Provider<AppPreferences> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DroneService get() {
    // The preferences are looked up per call rather than at construction.
    return provideDroneService(component, sourceProvider.get());
  }

  public static DroneServiceFactory create(DataModule component,
      Provider<AppPreferences> sourceProvider) {
    return new DroneServiceFactory(component, sourceProvider);
  }

  public static DroneService provideDroneService(DataModule instance, AppPreferences source) {
    return Preconditions.checkNotNull(instance.provideDroneService(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
