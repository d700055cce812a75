/*
 * Supplies a MissionRepository by calling provideMissionRepository on the stored DataModule, and
 * rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.injection.fifth.MissionRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesReaderFactory implements Provider<MissionRepository> {

  public static MissionRepository provideReader(DataModule instance) {
    // checkNotNull turns a null repository into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMissionRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MissionRepository get() {
    // Every call reaches the module again, because nothing is cached.
    return provideReader(component);
  }

  private final DataModule component;

  public ProvidesReaderFactory(DataModule component) {
    this.component = component;
  }
}
