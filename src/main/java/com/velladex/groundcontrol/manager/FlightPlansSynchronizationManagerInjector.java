/*
 * Gives a FlightPlansSynchronizationManager five collaborators: a database, a flight plan
 * repository, a flight plan helper, preferences and an auth repository. Each static method writes
 * one field and reads nothing, so calls may come in any order and null or repeated arguments are
 * stored as given.
 */
package com.velladex.groundcontrol.manager;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.flightplan.FlightPlanRepository;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightPlansSynchronizationManagerInjector {
  public static void injectAppDatabase(FlightPlansSynchronizationManager instance,
      AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectFlightPlanRepository(FlightPlansSynchronizationManager instance,
      FlightPlanRepository flightPlanRepository) {
    instance.flightPlanRepository = flightPlanRepository;
  }

  public static void injectFlightPlanUtil(FlightPlansSynchronizationManager instance,
      FlightPlanHelper flightPlanUtil) {
    instance.flightPlanUtil = flightPlanUtil;
  }

  public static void injectPrefs(FlightPlansSynchronizationManager instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  /**
   * The AuthRepository is stored as remoteRepository here, while the repository injectors store
   * the same type in apiInterface.
   */
  public static void injectRemoteRepository(FlightPlansSynchronizationManager instance,
      AuthRepository remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
