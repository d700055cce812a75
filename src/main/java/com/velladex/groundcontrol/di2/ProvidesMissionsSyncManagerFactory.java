/*
 * Supplies a MissionsSyncManager by calling provideMissionsSyncManager on the stored ManagerModule
 * for each get(), and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.mission.MissionsSyncManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesMissionsSyncManagerFactory implements Provider<MissionsSyncManager> {
  private final ManagerModule component;

  public ProvidesMissionsSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public MissionsSyncManager get() {
    // Delegates without keeping an instance, so repeated calls reach the module each time.
    return provideMissionsSyncManager(component);
  }

  public static ProvidesMissionsSyncManagerFactory create(ManagerModule component) {
    // Builds the same factory as the constructor. A null module fails only later, on get().
    return new ProvidesMissionsSyncManagerFactory(component);
  }

  public static MissionsSyncManager provideMissionsSyncManager(ManagerModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMissionsSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
