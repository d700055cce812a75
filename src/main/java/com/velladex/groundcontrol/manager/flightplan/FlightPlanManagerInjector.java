/*
 * Wires a FlightPlanController to a DJI manager and to the grid and waypoint flight managers, one
 * field per static method. The assignments are unchecked and can be made in any order.
 */
package com.velladex.groundcontrol.manager.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;

public final class FlightPlanManagerInjector {
  public static void injectDjiManager(FlightPlanController instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  public static void injectGridFlightManager(FlightPlanController instance,
      GridFlightManager gridFlightManager) {
    instance.gridFlightManager = gridFlightManager;
  }

  public static void injectWpMissionManager(FlightPlanController instance,
      WaypointFlightManager wpMissionManager) {
    instance.wpMissionManager = wpMissionManager;
  }
}
