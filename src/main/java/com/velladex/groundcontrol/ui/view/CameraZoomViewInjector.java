/*
 * Static setters that write a DjiManager and an AppPreferences directly into a CameraZoomView's
 * fields, one field per call, with no null check.
 */
package com.velladex.groundcontrol.ui.view;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class CameraZoomViewInjector {
  public static void injectDjiManager(CameraZoomView instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  public static void injectPrefs(CameraZoomView instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
