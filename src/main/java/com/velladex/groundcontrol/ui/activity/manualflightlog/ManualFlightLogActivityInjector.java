/*
 * Two static setters store an AppPreferences and a ManualFlightLogPresenter into the prefs and
 * presenter fields of a ManualFlightLogActivity.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ManualFlightLogActivityInjector {
  public static void setSettings(ManualFlightLogActivity target, AppPreferences preferences) {
    target.prefs = preferences;
  }

  public static void setPresenter(ManualFlightLogActivity target,
      ManualFlightLogPresenter presenter) {
    target.presenter = presenter;
  }
}
