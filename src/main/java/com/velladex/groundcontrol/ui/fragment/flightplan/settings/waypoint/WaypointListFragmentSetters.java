/*
 * Sets the WaypointFlightManager on a WaypointListFragment by writing its waypointMissionManager
 * field directly, with no null check.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;

public final class WaypointListFragmentSetters {
    public static void injectWaypointMissionManager(WaypointListFragment fragment, WaypointFlightManager waypointMissionManager) {
        fragment.waypointMissionManager = waypointMissionManager;
    }
}
