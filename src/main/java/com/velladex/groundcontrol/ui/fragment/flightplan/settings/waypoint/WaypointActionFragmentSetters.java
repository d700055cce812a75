/*
 * Stores a WaypointFlightManager in the waypointMissionManager field of a WaypointActionFragment
 * by direct assignment, without a null check.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;

public final class WaypointActionFragmentSetters {
    public static void injectWaypointMissionManager(WaypointActionFragment fragment, WaypointFlightManager waypointMissionManager) {
        fragment.waypointMissionManager = waypointMissionManager;
    }
}
