/*
 * Static setters that give a FlightInfoView its DjiManager, FlightPlanController and
 * AppPreferences, each call writing one field with no null check.
 */
package com.velladex.groundcontrol.ui.view;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightInfoViewInjector {
  public static void injectDjiManager(FlightInfoView instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  /**
   * The controller is stored in the field flightPlansManager, which is named differently from this
   * method and its parameter.
   */
  public static void injectFlightPlanManager(FlightInfoView instance, FlightPlanController flightPlanManager) {
    instance.flightPlansManager = flightPlanManager;
  }

  public static void injectPrefs(FlightInfoView instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
