/*
 * Fills four fields of a GridFlightManager: the DJI manager, a flight plan helper, a path planner
 * and preferences. Each static method is a single assignment that reads nothing, so calls may come
 * in any order and a repeated call overwrites the earlier value.
 */
package com.velladex.groundcontrol.manager.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.contour.FlightPathPlanner;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class GridFlightManagerInjector {
  public static void injectDjiManager(GridFlightManager instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  public static void injectFlightPlanUtil(GridFlightManager instance,
      FlightPlanHelper flightPlanUtil) {
    instance.flightPlanUtil = flightPlanUtil;
  }

  public static void injectGridHelper(GridFlightManager instance, FlightPathPlanner gridHelper) {
    instance.gridHelper = gridHelper;
  }

  public static void injectPrefs(GridFlightManager instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
