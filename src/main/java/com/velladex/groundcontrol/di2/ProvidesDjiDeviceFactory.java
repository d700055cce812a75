/*
 * Supplies a MissionV2ValuesConverter from the stored UtilModule's provideMissionV2ValuesConverter
 * each time get() is called, and refuses a null result.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.MissionV2ValuesConverter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ProvidesDjiDeviceFactory implements Provider<MissionV2ValuesConverter> {
  private final UtilModule component;

  public ProvidesDjiDeviceFactory(UtilModule component) {
    this.component = component;
  }

  @Override
  public MissionV2ValuesConverter get() {
    // Every invocation reaches the module again, because this class stores only the module.
    return provideDjiDevice(component);
  }

  public static ProvidesDjiDeviceFactory create(UtilModule component) {
    // Static equivalent of the constructor. The argument is stored as given, without a null check.
    return new ProvidesDjiDeviceFactory(component);
  }

  public static MissionV2ValuesConverter provideDjiDevice(UtilModule instance) {
    // Null from the module surfaces as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMissionV2ValuesConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
