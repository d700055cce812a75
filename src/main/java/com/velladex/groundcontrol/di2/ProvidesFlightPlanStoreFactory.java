/*
 * Produces a PilotService from the DataModule, giving it the AppPreferences returned by the
 * injected provider. The preferences are looked up again for every get() before the module call,
 * and a null service is rejected.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.PilotService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFlightPlanStoreFactory implements Provider<PilotService> {
  private final DataModule component;

  private final Provider<AppPreferences> utilProvider;

  public ProvidesFlightPlanStoreFactory(DataModule component,
      Provider<AppPreferences> utilProvider) {
    this.component = component;
    this.utilProvider = utilProvider;
  }

  @Override
  public PilotService get() {
    // utilProvider.get() runs first. An exception there means providePilotService is never
    // invoked.
    return provideFlightPlanStore(component, utilProvider.get());
  }

  public static ProvidesFlightPlanStoreFactory create(DataModule component,
      Provider<AppPreferences> utilProvider) {
    // Equivalent to the constructor. Arguments are not validated until get() is called.
    return new ProvidesFlightPlanStoreFactory(component, utilProvider);
  }

  public static PilotService provideFlightPlanStore(DataModule instance, AppPreferences appPreferences) {
    // A null PilotService from the module causes a NullPointerException with this message rather
    // than a null return.
    return Preconditions.checkNotNull(instance.providePilotService(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
