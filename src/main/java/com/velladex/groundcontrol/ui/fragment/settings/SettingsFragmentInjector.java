/*
 * Static setters that place a DjiManager, a DjiAircraftController and an AppPreferences into a
 * BaseSettingsFragment's fields from outside the class.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import com.velladex.groundcontrol.dji.DjiAircraftController;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SettingsFragmentInjector {
  /**
   * Each setter overwrites its field with no null check, so passing null leaves the field null.
   */
  public static void injectDjiManager(BaseSettingsFragment fragment, DjiManager djiManager) {
    fragment.djiManager = djiManager;
  }

  public static void injectDjiSessionHolder(BaseSettingsFragment fragment,
      DjiAircraftController djiAircraftController) {
    // The DjiAircraftController is stored in the field named djiSettingsManager.
    fragment.djiSettingsManager = djiAircraftController;
  }

  public static void injectUtilHelper(BaseSettingsFragment fragment,
      AppPreferences sharedPreferencesModule) {
    fragment.sharedPreferencesModule = sharedPreferencesModule;
  }
}
