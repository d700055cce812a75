/*
 * Supplies a DronesSynchronizationManager from the ManagerModule's provideDronesSyncManager. It
 * comes through a Provider instance made by create or through the static
 * provideDronesSynchronizationManager that get() calls.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.DronesSynchronizationManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DronesSynchronizationManagerFactory implements Provider<DronesSynchronizationManager> {
  private final ManagerModule component;

  public DronesSynchronizationManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public DronesSynchronizationManager get() {
    return provideDronesSynchronizationManager(component);
  }

  public static DronesSynchronizationManagerFactory create(ManagerModule component) {
    return new DronesSynchronizationManagerFactory(component);
  }

  public static DronesSynchronizationManager provideDronesSynchronizationManager(
      ManagerModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message, so
    // callers of get() never see null.
    return Preconditions.checkNotNull(instance.provideDronesSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
