/*
 * Supplies a ChecklistState by calling provideChecklistState on the stored UtilModule for every
 * request, and fails fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.util.ChecklistState;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesQueueFactory implements Provider<ChecklistState> {
  private final UtilModule component;

  public ProvidesQueueFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public ChecklistState get() {
    // No caching happens here, so each get() calls the module again.
    return provideQueue(component);
  }

  public static ProvidesQueueFactory create(UtilModule component) {
    // Same result as the constructor. The module is stored without a null check.
    return new ProvidesQueueFactory(component);
  }

  public static ChecklistState provideQueue(UtilModule instance) {
    // A null ChecklistState from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideChecklistState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
