/*
 * Supplies an AccessoryService that the DataModule builds from AppPreferences. The Provider form
 * asks sourceProvider for AppPreferences on each get() and passes them to the static provide
 * method. That method calls the module and rejects a null result with a NullPointerException.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.AccessoryService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccessoryServiceFactory implements Provider<AccessoryService> {
  private final DataModule component;

  private final Provider<AppPreferences> sourceProvider;

  public AccessoryServiceFactory(DataModule component, Provider<AppPreferences> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AccessoryService get() {
    // The preferences are fetched at call time, not at construction, so sourceProvider is only
    // used once get() runs.
    return provideAccessoryService(component, sourceProvider.get());
  }

  public static AccessoryServiceFactory create(DataModule component,
      Provider<AppPreferences> sourceProvider) {
    return new AccessoryServiceFactory(component, sourceProvider);
  }

  public static AccessoryService provideAccessoryService(DataModule instance, AppPreferences source) {
    return Preconditions.checkNotNull(instance.provideAccessoryService(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
