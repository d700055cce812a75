/*
 * Supplies a MissionTypesSynchronizationManager by calling
 * ManagerModule.provideMissionTypesSyncManager whenever one is requested, and turns a null result
 * into an exception.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.MissionTypesSynchronizationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesMissionTypesSyncManagerFactory implements Provider<MissionTypesSynchronizationManager> {
  private final ManagerModule component;

  public ProvidesMissionTypesSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public MissionTypesSynchronizationManager get() {
    // Holds only the module, so each call returns whatever provideMissionTypesSyncManager produces
    // at that moment.
    return provideMissionTypesSyncManager(component);
  }

  public static ProvidesMissionTypesSyncManagerFactory create(ManagerModule component) {
    // Static alternative to the constructor. The module is not checked for null until get() uses
    // it.
    return new ProvidesMissionTypesSyncManagerFactory(component);
  }

  public static MissionTypesSynchronizationManager provideMissionTypesSyncManager(
      ManagerModule instance) {
    // A null manager from the module raises a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideMissionTypesSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
