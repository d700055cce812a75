/*
 * Static helper whose provideConfigStore returns the DataModule's DroneRepository and throws
 * NullPointerException with the quoted message on a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.drone.DroneRepository;

import dagger.internal.Preconditions;

public final class ConfigStoreFactory {
  public static DroneRepository provideConfigStore(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideDroneRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
