/*
 * Injects five collaborators into a SavedFlightPlansFragment: the markers manager, flight plan
 * controller, preferences, a MissionChoosePresenter and an event publisher. Every method writes
 * exactly one field of the target without checks. The calls may therefore come in any order, and a
 * repeated call overwrites the earlier value.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SavedFlightPlansFragmentInjector {
    public static void injectLoader(SavedFlightPlansFragment target,
                                    FlightPlanMarkersManager flightPlanMarkersManager) {
        target.flightPlanMarkersManager = flightPlanMarkersManager;
    }

    public static void injectManager(SavedFlightPlansFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    public static void injectSettings(SavedFlightPlansFragment target,
                                      AppPreferences appPreferences) {
        target.prefs = appPreferences;
    }

    /**
     * The MissionChoosePresenter is stored by reference. If the same instance is passed to another
     * target, both share its state.
     */
    public static void injectPresenter(SavedFlightPlansFragment target,
                                       MissionChoosePresenter missionChoosePresenter) {
        target.presenter = missionChoosePresenter;
    }

    public static void injectNavigator(SavedFlightPlansFragment target,
                                       EventPublisher eventPublisher) {
        target.uiEventBus = eventPublisher;
    }
}
