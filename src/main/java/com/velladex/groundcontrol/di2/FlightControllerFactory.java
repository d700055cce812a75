/*
 * Supplies a WaypointGimbalManager from the ManagerModule's provideWaypointGimbalManager, with
 * get() delegating to the static provideFlightController.
 */
package com.velladex.groundcontrol.di2;

import com.velladex.groundcontrol.dji.WaypointGimbalManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlightControllerFactory implements Provider<WaypointGimbalManager> {
  private final ManagerModule component;

  public FlightControllerFactory(ManagerModule component) {
    this.component = component;
  }

  @Override
  public WaypointGimbalManager get() {
    return provideFlightController(component);
  }

  public static FlightControllerFactory create(ManagerModule component) {
    return new FlightControllerFactory(component);
  }

  public static WaypointGimbalManager provideFlightController(ManagerModule instance) {
    // checkNotNull passes the module's manager through, or throws NullPointerException with this
    // message if it is null. Each call reaches the module again, since nothing is stored.
    return Preconditions.checkNotNull(instance.provideWaypointGimbalManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
