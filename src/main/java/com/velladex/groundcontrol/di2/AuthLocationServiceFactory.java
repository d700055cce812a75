/*
 * Supplies an AuthLocationService that the DataModule builds from AppPreferences. create wraps the
 * module and a Provider of AppPreferences. Each get() resolves the preferences first and then
 * calls the static provideAuthLocationService, which forwards them to the module and throws
 * NullPointerException if the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.service.AuthLocationService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthLocationServiceFactory implements Provider<AuthLocationService> {
  private final DataModule component;

  private final Provider<AppPreferences> sourceProvider;

  public AuthLocationServiceFactory(DataModule component, Provider<AppPreferences> sourceProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AuthLocationService get() {
    // sourceProvider.get() runs before the module call, so a failure there stops the service from
    // being requested at all.
    return provideAuthLocationService(component, sourceProvider.get());
  }

  public static AuthLocationServiceFactory create(DataModule component,
      Provider<AppPreferences> sourceProvider) {
    return new AuthLocationServiceFactory(component, sourceProvider);
  }

  public static AuthLocationService provideAuthLocationService(DataModule instance, AppPreferences source) {
    return Preconditions.checkNotNull(instance.provideAuthLocationService(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
