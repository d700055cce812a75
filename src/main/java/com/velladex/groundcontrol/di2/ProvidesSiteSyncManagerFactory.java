/*
 * Supplies a SiteSyncManager by calling ManagerModule.provideSiteSyncManager for every request,
 * and fails fast when the module returns null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.sync.SiteSyncManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesSiteSyncManagerFactory implements Provider<SiteSyncManager> {
  private final ManagerModule component;

  public ProvidesSiteSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public SiteSyncManager get() {
    // No instance is kept here, so repeated get() calls each reach the module.
    return provideSiteSyncManager(component);
  }

  public static ProvidesSiteSyncManagerFactory create(ManagerModule component) {
    // Static form of the constructor. The module is stored unchecked.
    return new ProvidesSiteSyncManagerFactory(component);
  }

  public static SiteSyncManager provideSiteSyncManager(ManagerModule instance) {
    // checkNotNull throws a NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(instance.provideSiteSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
