/*
 * Assigns collaborators into a FlightPlanChooseFragment by writing its fields directly, with one
 * static method per dependency. Each method sets exactly one field and none reads another, so the
 * calls can run in any order. The target's fields must stay visible to this package for these
 * direct writes to compile.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.CsvImportPresenter;
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.KmlPlanImportPresenter;

public final class FlightPlanChooseFragmentInjector {
    /**
     * Stores the CSV import presenter in csvPresenter. A null argument is stored unchanged, since
     * nothing here checks it.
     */
    public static void injectListener(FlightPlanChooseFragment target,
                                      CsvImportPresenter csvImportPresenter) {
        target.csvPresenter = csvImportPresenter;
    }

    public static void injectLoader(FlightPlanChooseFragment target,
                                    FlightPlanMarkersManager flightPlanMarkersManager) {
        target.flightPlanMarkersManager = flightPlanMarkersManager;
    }

    public static void injectManager(FlightPlanChooseFragment target,
                                     FlightPlanController flightPlanController) {
        target.flightPlansManager = flightPlanController;
    }

    public static void injectNavListener(FlightPlanChooseFragment target,
                                         KmlPlanImportPresenter kmlPlanImportPresenter) {
        target.kmlPresenter = kmlPlanImportPresenter;
    }

    /**
     * The EventPublisher goes into uiEventBus, and a second call replaces the first value.
     */
    public static void injectNavigator(FlightPlanChooseFragment target,
                                       EventPublisher eventPublisher) {
        target.uiEventBus = eventPublisher;
    }
}
