/*
 * Supplies an AppMediaManager from a ManagerModule. get() and the static provideAppMediaManager
 * both reach the module's provideAppMediaManager, and a null return from it becomes a
 * NullPointerException with the quoted message.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.manager.AppMediaManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppMediaManagerFactory implements Provider<AppMediaManager> {
  private final ManagerModule component;

  public AppMediaManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public AppMediaManager get() {
    // Holds no cached value, so each call reaches the module again.
    return provideAppMediaManager(component);
  }

  public static AppMediaManagerFactory create(ManagerModule component) {
    return new AppMediaManagerFactory(component);
  }

  public static AppMediaManager provideAppMediaManager(ManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideAppMediaManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
