/*
 * Static setters supply a BaseDroneVideoAndMapWidgetFragment with its DjiManager,
 * PermissionChecker, AppPreferences and EventPublisher, each copying one reference into one field
 * with no checks, in any order.
 */
package com.velladex.groundcontrol.ui.fragment.map;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.PermissionChecker;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class BaseDroneVideoAndMapWidgetFragmentInjector {
  public static void injectDjiManager(BaseDroneVideoAndMapWidgetFragment target,
      DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void injectPermissionManager(BaseDroneVideoAndMapWidgetFragment target,
      PermissionChecker permissionManager) {
    target.permissionManager = permissionManager;
  }

  public static void injectPreferences(BaseDroneVideoAndMapWidgetFragment target,
      AppPreferences preferences) {
    target.prefs = preferences;
  }

  /**
   * The EventPublisher passed here is stored in uiEventBus, whatever the method and parameter are
   * called.
   */
  public static void injectGroundHelper(BaseDroneVideoAndMapWidgetFragment target,
      EventPublisher groundHelper) {
    target.uiEventBus = groundHelper;
  }
}
