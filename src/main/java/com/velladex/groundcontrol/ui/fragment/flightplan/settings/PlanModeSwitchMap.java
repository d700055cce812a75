/*
 * Maps each PlanMode to a fixed case number through an array indexed by ordinal.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings;

import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode;

public final class PlanModeSwitchMap {

    // Case number for each plan mode, indexed by ordinal.
    public static final int[] PLAN_MODE_CASES = new int[PlanMode.values().length];

    static {
        // Lookups go by ordinal, so POI yields 2; any constant not assigned here reads 0.
        PLAN_MODE_CASES[PlanMode.WAYPOINTS.ordinal()] = 1;
        PLAN_MODE_CASES[PlanMode.POI.ordinal()] = 2;
        PLAN_MODE_CASES[PlanMode.RECORD.ordinal()] = 3;
    }
}
