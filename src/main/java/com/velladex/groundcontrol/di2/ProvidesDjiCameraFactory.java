/*
 * Supplies a MissionValuesConverterUtil by asking the stored UtilModule's
 * provideMissionValuesConverter on each request, and fails on null.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.MissionValuesConverterUtil;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesDjiCameraFactory implements Provider<MissionValuesConverterUtil> {
  private final UtilModule component;

  public ProvidesDjiCameraFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public MissionValuesConverterUtil get() {
    // No caching takes place, so each get() makes a new call into the module.
    return provideDjiCamera(component);
  }

  public static ProvidesDjiCameraFactory create(UtilModule component) {
    // Does the same as the constructor. A null module only fails later, when get() dereferences
    // it.
    return new ProvidesDjiCameraFactory(component);
  }

  public static MissionValuesConverterUtil provideDjiCamera(UtilModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideMissionValuesConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
