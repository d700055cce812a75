/*
 * Writes an AppDatabase and an AppPreferences into the database and prefs fields of an
 * OpenedFlightPlanPresenter through two independent static setters.
 */
package com.velladex.groundcontrol.ui.activity.flightplan;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightPlanStateInjector {
  public static void setDatabase(OpenedFlightPlanPresenter target, AppDatabase database) {
    target.database = database;
  }

  public static void setSettings(OpenedFlightPlanPresenter target, AppPreferences prefs) {
    target.prefs = prefs;
  }
}
