package com.velladex.groundcontrol.ui.fragment.flightplan.kml;

import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType;

public final class FlightTypeSwitchMapCopy {

    // Case number for each flight type, indexed by ordinal.
    public static final int[] FLIGHT_TYPE_CASES = new int[WaypointFlightType.values().length];

    static {
        // Same numbering as the csvimport map, but a separate array; changing one leaves the other
        // as it is.
        FLIGHT_TYPE_CASES[WaypointFlightType.WAYPOINT.ordinal()] = 1;
        FLIGHT_TYPE_CASES[WaypointFlightType.GRID.ordinal()] = 2;
    }
}
