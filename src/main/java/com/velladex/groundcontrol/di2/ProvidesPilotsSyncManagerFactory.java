/*
 * Supplies a PilotsSynchronizationManager by calling ManagerModule.providePilotsSyncManager each
 * time get() runs, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.PilotsSynchronizationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesPilotsSyncManagerFactory implements Provider<PilotsSynchronizationManager> {
  private final ManagerModule component;

  public ProvidesPilotsSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public PilotsSynchronizationManager get() {
    // Nothing is stored beyond the module, so every call goes back to it.
    return providePilotsSynchronizationManager(component);
  }

  public static ProvidesPilotsSyncManagerFactory create(ManagerModule component) {
    // Static shortcut for the constructor. A null module is accepted here and only fails when
    // get() dereferences it.
    return new ProvidesPilotsSyncManagerFactory(component);
  }

  public static PilotsSynchronizationManager providePilotsSynchronizationManager(
      ManagerModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.providePilotsSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
