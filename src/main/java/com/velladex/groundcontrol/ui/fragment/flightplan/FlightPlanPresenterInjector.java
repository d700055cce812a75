/*
 * Hands a FlightPlanPresenter its database, DJI manager, helper and synchronization manager,
 * writing one field per static method. The calls share no state and check nothing, so they work in
 * any order and store nulls as given.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.util.FlightPlanHelper;

public final class FlightPlanPresenterInjector {
    public static void injectDatabase(FlightPlanPresenter target,
                                      AppDatabase appDatabase) {
        target.appDatabase = appDatabase;
    }

    public static void injectDjiManager(FlightPlanPresenter target,
                                        DjiManager djiManager) {
        target.djiManager = djiManager;
    }

    /**
     * The FlightPlanHelper argument is kept in the flightPlanUtil field.
     */
    public static void injectConnectivity(FlightPlanPresenter target,
                                          FlightPlanHelper flightPlanHelper) {
        target.flightPlanUtil = flightPlanHelper;
    }

    /**
     * The synchronization manager is stored in synchManager, replacing any earlier value.
     */
    public static void injectSyncManager(FlightPlanPresenter target,
                                         FlightPlansSynchronizationManager flightPlansSynchronizationManager) {
        target.synchManager = flightPlansSynchronizationManager;
    }
}
