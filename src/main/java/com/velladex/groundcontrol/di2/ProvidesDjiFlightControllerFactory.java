/*
 * Supplies a MissionBuilder by calling provideMissionBuilder on the stored UtilModule for every
 * request, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.MissionBuilder;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesDjiFlightControllerFactory implements Provider<MissionBuilder> {
  private final UtilModule component;

  public ProvidesDjiFlightControllerFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public MissionBuilder get() {
    // Each get() delegates straight to the static method and keeps nothing between calls.
    return provideDjiFlightController(component);
  }

  public static ProvidesDjiFlightControllerFactory create(UtilModule component) {
    // Same as using the constructor. A null module is accepted here and fails only on get().
    return new ProvidesDjiFlightControllerFactory(component);
  }

  public static MissionBuilder provideDjiFlightController(UtilModule instance) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMissionBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
