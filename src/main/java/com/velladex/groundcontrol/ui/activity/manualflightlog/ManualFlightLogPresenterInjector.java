/*
 * Four static setters give a ManualFlightLogPresenter its map presenter, database, flight log
 * repository and preferences, each written straight into a field without checks.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ManualFlightLogPresenterInjector {
  /**
   * The AirspaceMapPresenter is stored under the field name baseMapPresenter.
   */
  public static void setAirspaceMap(ManualFlightLogPresenter target, AirspaceMapPresenter airspaceMap) {
    target.baseMapPresenter = airspaceMap;
  }

  public static void setDatabase(ManualFlightLogPresenter target, AppDatabase database) {
    target.database = database;
  }

  /**
   * The ManualFlightLogRepository is stored in manualFlightLogApiRepository.
   */
  public static void setFlightLogRepository(ManualFlightLogPresenter target,
      ManualFlightLogRepository flightLogRepository) {
    target.manualFlightLogApiRepository = flightLogRepository;
  }

  /**
   * The AppPreferences ends up in the field prefs; a second call replaces the earlier value.
   */
  public static void setSettings(ManualFlightLogPresenter target, AppPreferences preferences) {
    target.prefs = preferences;
  }
}
