/*
 * Writes an AppDatabase and an AppPreferences into the database and prefs fields of a
 * FlightPlanListPresenter, one static setter each, without null checks.
 */
package com.velladex.groundcontrol.ui.activity.flightplan;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightPlanPresenterInjector {
  public static void setDatabase(FlightPlanListPresenter target, AppDatabase database) {
    target.database = database;
  }

  public static void setSettings(FlightPlanListPresenter target, AppPreferences prefs) {
    target.prefs = prefs;
  }
}
