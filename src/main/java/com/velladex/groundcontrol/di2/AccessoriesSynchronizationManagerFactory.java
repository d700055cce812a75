/*
 * Hands out an AccessoriesSynchronizationManager taken from a ManagerModule. It can come through a
 * Provider instance built by create or through a direct call to the static provide method, and
 * both paths end in the same null check.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.AccessoriesSynchronizationManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccessoriesSynchronizationManagerFactory implements Provider<AccessoriesSynchronizationManager> {
  private final ManagerModule component;

  public AccessoriesSynchronizationManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public AccessoriesSynchronizationManager get() {
    // No instance is cached here, so every get() asks the module again and gets whatever it
    // returns.
    return provideAccessoriesSynchronizationManager(component);
  }

  public static AccessoriesSynchronizationManagerFactory create(ManagerModule component) {
    return new AccessoriesSynchronizationManagerFactory(component);
  }

  public static AccessoriesSynchronizationManager provideAccessoriesSynchronizationManager(
      ManagerModule instance) {
    // checkNotNull throws NullPointerException with the quoted message when the module yields
    // null, and otherwise returns the module's value unchanged.
    return Preconditions.checkNotNull(instance.provideAccessoriesSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
