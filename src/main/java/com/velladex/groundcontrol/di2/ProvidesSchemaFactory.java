/*
 * Supplies a PilotListSource by calling providePilotListSource on the stored DataModule, and fails
 * fast on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.injection.eighth.PilotListSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesSchemaFactory implements Provider<PilotListSource> {

  public static PilotListSource provideSchema(DataModule instance) {
    // A null from the module raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.providePilotListSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PilotListSource get() {
    // Holds no instance, so each get() goes back to the module.
    return provideSchema(component);
  }

  private final DataModule component;

  public ProvidesSchemaFactory(DataModule component) {
    this.component = component;
  }
}
