/*
 * A single static setter that places a DjiManager into a ThermalSettingsView's field, with no null
 * check.
 */
package com.velladex.groundcontrol.ui.view;

import com.velladex.groundcontrol.dji.DjiManager;

public final class ThermalSettingsViewInjector {
  public static void injectDjiManager(ThermalSettingsView instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }
}
