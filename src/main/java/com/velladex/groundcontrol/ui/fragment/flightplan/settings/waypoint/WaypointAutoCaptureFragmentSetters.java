/*
 * Assigns an AppPreferences and a WaypointFlightManager into a WaypointAutoCaptureFragment. The
 * manager goes into the field named wpMissionManager, and neither value is checked.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class WaypointAutoCaptureFragmentSetters {
    public static void injectPrefs(WaypointAutoCaptureFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }

    public static void injectWpMissionManager(WaypointAutoCaptureFragment fragment, WaypointFlightManager wpMissionManager) {
        fragment.wpMissionManager = wpMissionManager;
    }
}
