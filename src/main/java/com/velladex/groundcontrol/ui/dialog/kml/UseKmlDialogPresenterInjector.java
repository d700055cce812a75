/*
 * Static setters hand the KML presenter its four collaborators by direct field assignment: a
 * database, a flight plan helper, a flight path planner and app preferences.
 */
package com.velladex.groundcontrol.ui.dialog.kml;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.util.FlightPlanHelper;
import com.velladex.groundcontrol.util.contour.FlightPathPlanner;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class UseKmlDialogPresenterInjector {
  
  public static void setDatabase(UseKmlPresenter controller, AppDatabase appDatabase) {
    controller.database = appDatabase;
  }
  
  public static void setSettings(UseKmlPresenter controller, FlightPlanHelper appSettings) {
    controller.flightPlanUtil = appSettings;
  }
  
  /**
   * The planner passed here ends up in the presenter's gridHelper field.
   */
  public static void setKmlFileLoader(UseKmlPresenter controller, FlightPathPlanner fileDataStorage) {
    controller.gridHelper = fileDataStorage;
  }
  
  /**
   * Stores the AppPreferences argument into prefs without a null check, so a null argument leaves
   * the field null.
   */
  public static void setCommandBus(UseKmlPresenter controller, AppPreferences commandBus) {
    controller.prefs = commandBus;
  }
}
