/*
 * Static helpers that each write one collaborator into a MissionPresenter field: the database, the
 * flight plan repository, the flight plan helper and the app preferences. Nothing is validated, so
 * null is stored as given, a repeat call overwrites, and the four calls can run in any order.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.flightplan.FlightPlanRepository;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

/**
 * MissionPresenter Setters class
 *
 */
public final class MissionPresenterSetters {
    public static void setDatabase(MissionPresenter presenter, AppDatabase appDatabase) {
        presenter.appDatabase = appDatabase;
    }
    public static void setMissionDataSource(MissionPresenter presenter, FlightPlanRepository flightPlanApiRepository) {
        presenter.flightPlanApiRepository = flightPlanApiRepository;
    }
    public static void setPreferenceHelper(MissionPresenter presenter, FlightPlanHelper flightPlanUtil) {
        presenter.flightPlanUtil = flightPlanUtil;
    }
    public static void setEventBus(MissionPresenter presenter, AppPreferences prefs) {
        presenter.prefs = prefs;
    }
}
