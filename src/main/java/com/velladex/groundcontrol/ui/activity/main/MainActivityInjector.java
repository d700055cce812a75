/*
 * Two static setters store a DjiManager and an AppPreferences into a MainActivity; the preferences
 * go into the field sharedPreferencesModule.
 */
package com.velladex.groundcontrol.ui.activity.main;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class MainActivityInjector {
  public static void setDjiManager(MainActivity target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setSettings(MainActivity target, AppPreferences sharedPreferencesModule) {
    target.sharedPreferencesModule = sharedPreferencesModule;
  }
}
