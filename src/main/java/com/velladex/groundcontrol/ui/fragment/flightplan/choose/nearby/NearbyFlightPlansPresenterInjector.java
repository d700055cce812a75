/*
 * Supplies a NearbyFlightPlansPresenter with its database, flight plan repository, helper and
 * preferences, each through a static method that writes one field directly. The methods share
 * nothing, so they may be called in any order, and a null argument is stored as is.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby;

import com.velladex.groundcontrol.flightplan.FlightPlanRepository;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class NearbyFlightPlansPresenterInjector {
    public static void injectDatabase(NearbyFlightPlansPresenter target,
                                      AppDatabase appDatabase) {
        target.appDatabase = appDatabase;
    }

    /**
     * The repository goes into flightPlanApiRepository, and a later call replaces it.
     */
    public static void injectApi(NearbyFlightPlansPresenter target,
                                 FlightPlanRepository flightPlanRepository) {
        target.flightPlanApiRepository = flightPlanRepository;
    }

    /**
     * injectConnectivity supplies a FlightPlanHelper, stored in flightPlanUtil; injectApi
     * supplies the repository the same way.
     */
    public static void injectConnectivity(NearbyFlightPlansPresenter target,
                                          FlightPlanHelper flightPlanHelper) {
        target.flightPlanUtil = flightPlanHelper;
    }

    /**
     * The preferences are stored in prefs, replacing whatever an earlier call stored.
     */
    public static void injectSettings(NearbyFlightPlansPresenter target,
                                      AppPreferences appPreferences) {
        target.prefs = appPreferences;
    }
}
