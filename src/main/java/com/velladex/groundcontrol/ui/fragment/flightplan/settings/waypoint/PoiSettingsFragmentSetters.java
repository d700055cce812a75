/*
 * Writes an AppPreferences and a WaypointFlightManager directly into the fields of a
 * PoiSettingsFragment. Nothing is validated, so a null argument is stored as is.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class PoiSettingsFragmentSetters {
    public static void injectPrefs(PoiSettingsFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }

    public static void injectWaypointMissionManager(PoiSettingsFragment fragment, WaypointFlightManager waypointMissionManager) {
        fragment.waypointMissionManager = waypointMissionManager;
    }
}
