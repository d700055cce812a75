/*
 * Supplies a ManualFlightLogSynchronizationManager by asking the stored ManagerModule's
 * provideManualFlightLogSyncManager each time get() runs, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesManualFlightLogSyncManagerFactory implements Provider<ManualFlightLogSynchronizationManager> {
  private final ManagerModule component;

  public ProvidesManualFlightLogSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public ManualFlightLogSynchronizationManager get() {
    // This class caches nothing, so whether calls share one manager depends solely on the module.
    return provideManualFlightLogSyncManager(component);
  }

  public static ProvidesManualFlightLogSyncManagerFactory create(ManagerModule component) {
    // Static equivalent of the constructor. A null module is only noticed when get() dereferences
    // it.
    return new ProvidesManualFlightLogSyncManagerFactory(component);
  }

  public static ManualFlightLogSynchronizationManager provideManualFlightLogSyncManager(ManagerModule instance) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null onward.
    return Preconditions.checkNotNull(instance.provideManualFlightLogSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
