/*
 * Supplies a PermissionChecker by calling ManagerModule.providePermissionChecker on every request,
 * and fails fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.manager.PermissionChecker;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesManagerFactory implements Provider<PermissionChecker> {
  private final ManagerModule component;

  public ProvidesManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public PermissionChecker get() {
    // Delegates straight to the static method, so nothing is reused between calls here.
    return provideManager(component);
  }

  public static ProvidesManagerFactory create(ManagerModule component) {
    // Gives the same result as the constructor. The module is stored unchecked.
    return new ProvidesManagerFactory(component);
  }

  public static PermissionChecker provideManager(ManagerModule instance) {
    // A null PermissionChecker from the module becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providePermissionChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
