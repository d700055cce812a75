/*
 * Produces a SiteService from the DataModule, giving it the AppPreferences returned by the
 * injected provider. The preferences are looked up on every get() before the module call, and a
 * null service is rejected.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.SiteService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesSessionStoreFactory implements Provider<SiteService> {
  private final DataModule component;

  private final Provider<AppPreferences> utilProvider;

  public ProvidesSessionStoreFactory(DataModule component,
      Provider<AppPreferences> utilProvider) {
    this.component = component;
    this.utilProvider = utilProvider;
  }

  @Override
  public SiteService get() {
    // utilProvider.get() must complete first. If it throws, provideSiteService is never called.
    return provideSessionStore(component, utilProvider.get());
  }

  public static ProvidesSessionStoreFactory create(DataModule component,
      Provider<AppPreferences> utilProvider) {
    // Equivalent to the constructor. Neither argument is checked until get() runs.
    return new ProvidesSessionStoreFactory(component, utilProvider);
  }

  public static SiteService provideSessionStore(DataModule instance, AppPreferences appPreferences) {
    // A null SiteService from the module causes a NullPointerException with this message rather
    // than a null return.
    return Preconditions.checkNotNull(instance.provideSiteService(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
