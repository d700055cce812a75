/*
 * Supplies a status bar view with its DJI manager, permission checker and app preferences through
 * three separate setters. Each setter writes one field directly, with no null check and no
 * required order.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.PermissionChecker;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class StatusBarViewInjector {
  public static void injectDjiManager(StatusBarView target, DjiManager value) {
    target.djiManager = value;
  }

  public static void injectPermissionChecker(StatusBarView target, PermissionChecker value) {
    target.permissionChecker = value;
  }

  public static void injectAppPreferences(StatusBarView target, AppPreferences value) {
    target.appPreferences = value;
  }
}
