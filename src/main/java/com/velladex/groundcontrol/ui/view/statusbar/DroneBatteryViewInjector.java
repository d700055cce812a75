/*
 * Stores the given DJI manager on a drone battery view's djiManager field, replacing any earlier
 * value.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import com.velladex.groundcontrol.dji.DjiManager;

public final class DroneBatteryViewInjector {
  public static void injectDjiManager(DroneBatteryView target, DjiManager value) {
    target.djiManager = value;
  }
}
