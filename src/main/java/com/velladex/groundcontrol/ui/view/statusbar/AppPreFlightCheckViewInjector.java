/*
 * Assigns a fly-zone manager and a DJI manager to a pre-flight check view's fields. The two
 * setters are independent and may be called in any order.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;
import com.velladex.groundcontrol.dji.DjiManager;

public final class AppPreFlightCheckViewInjector {
  public static void injectDjiFlyZoneManager(AppPreFlightCheckView target,
      DjiFlyZoneManager value) {
    target.djiFlyZoneManager = value;
  }

  public static void injectDjiManager(AppPreFlightCheckView target, DjiManager value) {
    target.djiManager = value;
  }
}
