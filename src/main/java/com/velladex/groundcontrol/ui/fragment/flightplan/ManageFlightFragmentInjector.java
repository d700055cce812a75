/*
 * Wires five dependencies into a ManageFlightFragment: the DJI and drone-state managers, the
 * flight plan controller, preferences and a FlightPlanPresenter. Each static method assigns one
 * field directly, and none depends on another having run first, so the order of calls is free.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.DroneStateManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ManageFlightFragmentInjector {
    public static void injectDjiManager(ManageFlightFragment target,
                                        DjiManager djiManager) {
        target.djiManager = djiManager;
    }

    public static void injectDroneState(ManageFlightFragment target,
                                        DroneStateManager droneStateManager) {
        target.droneStateManager = droneStateManager;
    }

    public static void injectManager(ManageFlightFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    /**
     * Here AppPreferences is stored in missionSettings, whereas the other injectors in this
     * package that take preferences store them in prefs.
     */
    public static void injectSettings(ManageFlightFragment target,
                                      AppPreferences appPreferences) {
        target.missionSettings = appPreferences;
    }

    /**
     * The FlightPlanPresenter is stored as given. This method does not fill in the presenter's own
     * fields; FlightPlanPresenterInjector does that.
     */
    public static void injectController(ManageFlightFragment target,
                                        FlightPlanPresenter flightPlanPresenter) {
        target.presenter = flightPlanPresenter;
    }
}
