/*
 * Sets the DJI manager, flight plan controller and preferences on a FlightPlanNavPanelFragment
 * through three static setters. Each setter writes one field with no checks, so the order of calls
 * does not matter.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightPlanNavPanelFragmentInjector {
    public static void injectDjiManager(FlightPlanNavPanelFragment target,
                                        DjiManager djiManager) {
        target.djiManager = djiManager;
    }

    public static void injectManager(FlightPlanNavPanelFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    /**
     * Calling this again overwrites prefs with the newer argument.
     */
    public static void injectSettings(FlightPlanNavPanelFragment target,
                                      AppPreferences appPreferences) {
        target.prefs = appPreferences;
    }
}
