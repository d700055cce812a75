/*
 * Supplies a MissionV2Builder by calling provideMissionV2Builder on the stored UtilModule whenever
 * get() runs, and rejects a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.MissionV2Builder;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesDjiAircraftFactory implements Provider<MissionV2Builder> {
  private final UtilModule component;

  public ProvidesDjiAircraftFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public MissionV2Builder get() {
    // Holds no instance, so repeated get() calls return whatever the module returns each time.
    return provideDjiAircraft(component);
  }

  public static ProvidesDjiAircraftFactory create(UtilModule component) {
    // Static shortcut for the constructor. The module is not checked for null until get().
    return new ProvidesDjiAircraftFactory(component);
  }

  public static MissionV2Builder provideDjiAircraft(UtilModule instance) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMissionV2Builder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
