/*
 * Supplies a LocalMissionSyncManager by calling ManagerModule.provideLocalMissionSyncManager on
 * every request, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesLocalMissionSyncManagerFactory implements Provider<LocalMissionSyncManager> {
  private final ManagerModule component;

  public ProvidesLocalMissionSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public LocalMissionSyncManager get() {
    // No caching happens here, so each call returns whatever the module produces at that moment.
    return provideLocalMissionSyncManager(component);
  }

  public static ProvidesLocalMissionSyncManagerFactory create(ManagerModule component) {
    // Static form of the constructor. The module argument is stored without being checked.
    return new ProvidesLocalMissionSyncManagerFactory(component);
  }

  public static LocalMissionSyncManager provideLocalMissionSyncManager(ManagerModule instance) {
    // A null from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLocalMissionSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
