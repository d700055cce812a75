/*
 * Supplies a DjiManager from a ManagerModule. get() forwards to the static provideDjiManager,
 * which calls the module each time and throws NullPointerException with the quoted message when it
 * gets null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.DjiManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DjiManagerFactory implements Provider<DjiManager> {
  private final ManagerModule component;

  public DjiManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public DjiManager get() {
    // No result is kept, so any reuse of one instance depends on the module.
    return provideDjiManager(component);
  }

  public static DjiManagerFactory create(ManagerModule component) {
    return new DjiManagerFactory(component);
  }

  public static DjiManager provideDjiManager(ManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideDjiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
