/*
 * Gives a MissionChoosePresenter its database, flight plan repository and preferences, writing one
 * field per static method. The calls are independent and may run in any order, and a repeated call
 * overwrites the earlier value.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose;

import com.velladex.groundcontrol.flightplan.FlightPlanRepository;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class MissionChoosePresenterInjector {
    public static void injectDatabase(MissionChoosePresenter target,
                                      AppDatabase appDatabase) {
        target.appDatabase = appDatabase;
    }

    /**
     * The FlightPlanRepository is kept in the flightPlanApiRepository field.
     */
    public static void injectApi(MissionChoosePresenter target,
                                 FlightPlanRepository flightPlanRepository) {
        target.flightPlanApiRepository = flightPlanRepository;
    }

    public static void injectSettings(MissionChoosePresenter target,
                                      AppPreferences appPreferences) {
        target.prefs = appPreferences;
    }
}
