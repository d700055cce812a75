/*
 * Assigns a DJI manager and a wind speed formatter to a drone speed view. The formatter is stored
 * in the field called speedManager.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.WindSpeedFormatter;

public final class DroneSpeedViewInjector {
  public static void injectDjiManager(DroneSpeedView target, DjiManager value) {
    target.djiManager = value;
  }

  public static void injectWindSpeedFormatter(DroneSpeedView target, WindSpeedFormatter value) {
    target.speedManager = value;
  }
}
