/*
 * Supplies a ManualFlightLogRepository by calling provideManualFlightLogRepository on the stored
 * DataModule, and fails on a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesFormatStoreFactory implements Provider<ManualFlightLogRepository> {

  public static ManualFlightLogRepository provideFormatStore(DataModule instance) {
    // A null repository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideManualFlightLogRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ManualFlightLogRepository get() {
    // Each call goes back to the module, because nothing is stored besides the module itself.
    return provideFormatStore(component);
  }

  private final DataModule component;

  public ProvidesFormatStoreFactory(DataModule component) {
    this.component = component;
  }
}
