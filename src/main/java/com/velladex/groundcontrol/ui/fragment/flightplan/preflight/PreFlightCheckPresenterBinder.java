/*
 * Injects the DJI manager, the drone state manager and the flight plan controller into a
 * PreFlightCheckPresenter by assigning its package-visible fields from static setters.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.DroneStateManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

public final class PreFlightCheckPresenterBinder {
  public static void setDjiManager(final PreFlightCheckPresenter target,
      final DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setDroneStateManager(final PreFlightCheckPresenter target,
      final DroneStateManager droneStateManager) {
    target.droneStateManager = droneStateManager;
  }

  public static void setFlightPlanManager(final PreFlightCheckPresenter target,
      final FlightPlanController flightPlansManager) {
    // The value is stored as given with no null check; the setters can be called in any order, and
    // a repeat call overwrites the earlier value.
    target.flightPlansManager = flightPlansManager;
  }
}
