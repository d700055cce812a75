/*
 * Supplies a WindSpeedFormatter from a ManagerModule, which needs an Android Context to build it.
 * get() asks contextProvider for the Context on each call and routes it through the static
 * provideManager, where a null formatter from the module raises a NullPointerException.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.manager.WindSpeedFormatter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppManagerFactory implements Provider<WindSpeedFormatter> {
  private final ManagerModule component;

  private final Provider<Context> contextProvider;

  public AppManagerFactory(ManagerModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindSpeedFormatter get() {
    // Nothing is stored between calls, so each get() triggers a new module call.
    return provideManager(component, contextProvider.get());
  }

  public static AppManagerFactory create(ManagerModule component, Provider<Context> contextProvider) {
    return new AppManagerFactory(component, contextProvider);
  }

  public static WindSpeedFormatter provideManager(ManagerModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWindSpeedFormatter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
