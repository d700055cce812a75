/*
 * Writes a markers manager, flight plan controller, NearbyFlightPlansPresenter and event publisher
 * into a NearbyFlightPlansFragment, one field per static method. None of the methods reads state
 * or checks for null, so the order of the calls does not matter.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;

public final class NearbyFlightPlansFragmentInjector {
    public static void injectLoader(NearbyFlightPlansFragment target,
                                    FlightPlanMarkersManager flightPlanMarkersManager) {
        target.flightPlanMarkersManager = flightPlanMarkersManager;
    }

    public static void injectManager(NearbyFlightPlansFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    /**
     * The presenter is stored as given. Its own fields are set through
     * NearbyFlightPlansPresenterInjector.
     */
    public static void injectPresenter(NearbyFlightPlansFragment target,
                                       NearbyFlightPlansPresenter nearbyFlightPlansPresenter) {
        target.presenter = nearbyFlightPlansPresenter;
    }

    public static void injectNavigator(NearbyFlightPlansFragment target,
                                       EventPublisher eventPublisher) {
        target.uiEventBus = eventPublisher;
    }
}
