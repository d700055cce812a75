/*
 * Static setters that fill a DalreraBottomPanel's dependency fields: the user account helper, the
 * fly-zone manager, the DjiManager, the preferences and the wind speed formatter. Each call writes
 * one field without checks, and the setters do not depend on each other, so they can be called in
 * any order.
 */
package com.velladex.groundcontrol.ui.view.bottompanel;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.account.UserAccountHelper;
import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DalreraBottomPanelInjector {
  /**
   * The UserAccountHelper is stored in the field djiAccountManager.
   */
  public static void injectDjiAccountManager(DalreraBottomPanel instance, UserAccountHelper djiAccountManager) {
    instance.djiAccountManager = djiAccountManager;
  }

  public static void injectDjiFlyZoneManager(DalreraBottomPanel instance, DjiFlyZoneManager djiFlyZoneManager) {
    instance.djiFlyZoneManager = djiFlyZoneManager;
  }

  public static void injectDjiManager(DalreraBottomPanel instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  public static void injectPrefs(DalreraBottomPanel instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  /**
   * The WindSpeedFormatter is stored in the field speedManager.
   */
  public static void injectSpeedManager(DalreraBottomPanel instance, WindSpeedFormatter speedManager) {
    instance.speedManager = speedManager;
  }
}
