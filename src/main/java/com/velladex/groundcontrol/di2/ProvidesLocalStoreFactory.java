/*
 * Produces a MissionService from the DataModule, passing in the AppPreferences obtained from the
 * injected provider. The preferences are fetched for each get() before the module is called, and a
 * null service is refused.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.MissionService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesLocalStoreFactory implements Provider<MissionService> {
  private final DataModule component;

  private final Provider<AppPreferences> utilProvider;

  public ProvidesLocalStoreFactory(DataModule component,
      Provider<AppPreferences> utilProvider) {
    this.component = component;
    this.utilProvider = utilProvider;
  }

  @Override
  public MissionService get() {
    // utilProvider.get() has to succeed before provideMissionService can be reached. An exception
    // there ends the call early.
    return provideLocalStore(component, utilProvider.get());
  }

  public static ProvidesLocalStoreFactory create(DataModule component,
      Provider<AppPreferences> utilProvider) {
    // Equivalent to the constructor. No argument is checked until get() runs.
    return new ProvidesLocalStoreFactory(component, utilProvider);
  }

  public static MissionService provideLocalStore(DataModule instance, AppPreferences appPreferences) {
    // A null MissionService from the module fails here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.provideMissionService(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
