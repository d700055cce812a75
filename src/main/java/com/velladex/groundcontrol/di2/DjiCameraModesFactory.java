/*
 * Supplies DjiCameraModes from the ManagerModule's provideCameraModes, through a Provider built by
 * create or the static provideDjiCameraModes.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.DjiCameraModes;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DjiCameraModesFactory implements Provider<DjiCameraModes> {
  private final ManagerModule component;

  public DjiCameraModesFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public DjiCameraModes get() {
    // This class stores nothing but the module, so each call goes back to it, and a null from the
    // module surfaces here as a NullPointerException.
    return provideDjiCameraModes(component);
  }

  public static DjiCameraModesFactory create(ManagerModule component) {
    return new DjiCameraModesFactory(component);
  }

  public static DjiCameraModes provideDjiCameraModes(ManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideCameraModes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
