/*
 * Supplies a NoteTypesSynchronizationManager by asking the stored ManagerModule's
 * provideNoteTypesSyncManager on every request, and fails fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.data.manualflightlog.NoteTypesSynchronizationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesNoteTypesSyncManagerFactory implements Provider<NoteTypesSynchronizationManager> {
  private final ManagerModule component;

  public ProvidesNoteTypesSyncManagerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public NoteTypesSynchronizationManager get() {
    // No instance is cached, so each get() hands back whatever the module returns for that call.
    return provideNoteTypesSyncManager(component);
  }

  public static ProvidesNoteTypesSyncManagerFactory create(ManagerModule component) {
    // Equivalent to the constructor. The module argument is kept without validation.
    return new ProvidesNoteTypesSyncManagerFactory(component);
  }

  public static NoteTypesSynchronizationManager provideNoteTypesSyncManager(ManagerModule instance) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // null result.
    return Preconditions.checkNotNull(instance.provideNoteTypesSyncManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
