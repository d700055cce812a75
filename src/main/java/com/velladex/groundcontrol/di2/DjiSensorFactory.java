/*
 * Supplies a UserAccountHelper from the ManagerModule's provideUserAccountHelper, reached through
 * get() or the static provideDjiSensor.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.account.UserAccountHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DjiSensorFactory implements Provider<UserAccountHelper> {
  private final ManagerModule component;

  public DjiSensorFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public UserAccountHelper get() {
    return provideDjiSensor(component);
  }

  public static DjiSensorFactory create(ManagerModule component) {
    return new DjiSensorFactory(component);
  }

  public static UserAccountHelper provideDjiSensor(ManagerModule instance) {
    // checkNotNull returns the module's helper as is, or throws NullPointerException with this
    // message when the module returns null, so get() never yields null.
    return Preconditions.checkNotNull(instance.provideUserAccountHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
