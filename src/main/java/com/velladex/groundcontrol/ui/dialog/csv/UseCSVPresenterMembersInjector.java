/*
 * Supplies a CSV presenter with its database, flight plan helper, path planner and preferences
 * through four static setters. Each setter only assigns one field, so the presenter can use these
 * only after every setter has run.
 */
package com.velladex.groundcontrol.ui.dialog.csv;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.contour.FlightPathPlanner;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class UseCSVPresenterMembersInjector {
  public static void injectDatabase(UseCSVPresenter instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectFlightPlanUtil(UseCSVPresenter instance, FlightPlanHelper flightPlanUtil) {
    instance.flightPlanUtil = flightPlanUtil;
  }

  /**
   * The field named gridHelper receives a FlightPathPlanner.
   */
  public static void injectGridHelper(UseCSVPresenter instance, FlightPathPlanner gridHelper) {
    instance.gridHelper = gridHelper;
  }

  public static void injectPrefs(UseCSVPresenter instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
