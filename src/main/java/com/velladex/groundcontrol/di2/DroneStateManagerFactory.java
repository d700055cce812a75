/*
 * Supplies a DroneStateManager that the ManagerModule builds from an Android Context. create
 * stores the module and a Provider<Context>. Each get() obtains the Context from it and passes
 * both to the static provideDroneStateManager, which fails with NullPointerException if the module
 * returns null.
 */
package com.velladex.groundcontrol.di2;

import android.content.Context;

import com.velladex.groundcontrol.dji.DroneStateManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DroneStateManagerFactory implements Provider<DroneStateManager> {
  private final ManagerModule component;

  private final Provider<Context> contextProvider;

  public DroneStateManagerFactory(ManagerModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public DroneStateManager get() {
    // Because nothing is cached, each call asks for the Context and the manager anew.
    return provideDroneStateManager(component, contextProvider.get());
  }

  public static DroneStateManagerFactory create(ManagerModule component,
      Provider<Context> contextProvider) {
    return new DroneStateManagerFactory(component, contextProvider);
  }

  public static DroneStateManager provideDroneStateManager(ManagerModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideDroneStateManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
