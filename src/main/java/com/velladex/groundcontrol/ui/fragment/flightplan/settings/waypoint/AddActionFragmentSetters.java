/*
 * Sets the WaypointFlightManager on an AddActionFragment by writing its waypointMissionManager
 * field directly, with no null check.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;

public final class AddActionFragmentSetters {
    public static void injectWaypointMissionManager(AddActionFragment fragment, WaypointFlightManager waypointMissionManager) {
        fragment.waypointMissionManager = waypointMissionManager;
    }
}
