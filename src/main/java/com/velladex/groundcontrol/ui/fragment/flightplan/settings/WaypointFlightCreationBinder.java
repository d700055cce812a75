/*
 * Injects app preferences, a wind speed formatter and the waypoint flight manager into a
 * WaypointFlightCreationFragment through static setters that write its fields directly.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings;

import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class WaypointFlightCreationBinder {
  public static void setValueHelper(final WaypointFlightCreationFragment target,
      final AppPreferences prefs) {
    target.prefs = prefs;
  }

  /**
   * Takes a WindSpeedFormatter and stores it in the speedManager field with no null check; repeat
   * calls overwrite the earlier value.
   */
  public static void setAppManager(final WaypointFlightCreationFragment target,
      final WindSpeedFormatter speedManager) {
    target.speedManager = speedManager;
  }

  public static void setFlightPlanSettings(final WaypointFlightCreationFragment target,
      final WaypointFlightManager wpMission) {
    target.wpMissionManager = wpMission;
  }
}
