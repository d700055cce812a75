package com.velladex.groundcontrol.ui.fragment.flightplan.csvimport;

import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType;

/**
 * Case number per WaypointFlightType, looked up by ordinal at class load, so reordering the enum
 * keeps the mapping.
 */
public final class FlightTypeSwitchMap {

    // Case number for each flight type, indexed by ordinal.
    public static final int[] FLIGHT_TYPE_CASES = new int[WaypointFlightType.values().length];

    static {
        // Any type not assigned here keeps the default 0, which matches no case.
        FLIGHT_TYPE_CASES[WaypointFlightType.WAYPOINT.ordinal()] = 1;
        FLIGHT_TYPE_CASES[WaypointFlightType.GRID.ordinal()] = 2;
    }
}
