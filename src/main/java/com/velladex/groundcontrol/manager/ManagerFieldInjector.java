/*
 * Sets the preferences field of a WindSpeedFormatter by direct assignment, without a null check.
 */
package com.velladex.groundcontrol.manager;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ManagerFieldInjector {
  public static void injectPrefs(WindSpeedFormatter instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
