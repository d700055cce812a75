/*
 * Supplies a TerrainFollowHelper by calling provideTerrainFollowHelper on the stored UtilModule
 * whenever get() is called, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesTaskRunnerFactory implements Provider<TerrainFollowHelper> {
  private final UtilModule component;

  public ProvidesTaskRunnerFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public TerrainFollowHelper get() {
    // Nothing is cached, so every call returns whatever the module produces at that moment.
    return provideTaskRunner(component);
  }

  public static ProvidesTaskRunnerFactory create(UtilModule component) {
    // Same as the constructor. A null module is only noticed on get().
    return new ProvidesTaskRunnerFactory(component);
  }

  public static TerrainFollowHelper provideTaskRunner(UtilModule instance) {
    // A null from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTerrainFollowHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
