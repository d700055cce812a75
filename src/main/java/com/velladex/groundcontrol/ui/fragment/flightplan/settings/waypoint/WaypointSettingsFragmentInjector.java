/*
 * Static setters that a dependency-injection step calls to hand a WaypointSettingsFragment its
 * collaborators, each writing one argument straight into one field of the target. The four methods
 * are independent and may run in any order, and none checks for null, so a null argument just
 * leaves that field null.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.dji.DjiAircraftController;
import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class WaypointSettingsFragmentInjector {
  public static void injectDjiGateway(WaypointSettingsFragment target, DjiAircraftController ControllerGateway) {
    target.djiSettingsManager = ControllerGateway;
  }

  public static void injectPreferences(WaypointSettingsFragment target,
      AppPreferences preferences) {
    target.prefs = preferences;
  }

  /**
   * Despite the method name, the value stored is a WindSpeedFormatter, and it lands in the
   * speedManager field.
   */
  public static void injectWaypointStore(WaypointSettingsFragment target,
      WindSpeedFormatter settingsManagerFacade) {
    target.speedManager = settingsManagerFacade;
  }

  public static void injectFlightPlanManager(WaypointSettingsFragment target,
      WaypointFlightManager waypointMissionManager) {
    target.wpMissionManager = waypointMissionManager;
  }
}
