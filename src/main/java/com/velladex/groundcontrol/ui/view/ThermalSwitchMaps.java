/*
 * Tables that map the ordinals of DJI ThermalMeasurementMode and DisplayMode constants to small
 * case numbers starting at 1, so a switch can branch on an int. Any constant not listed keeps 0,
 * which is Java's default value for a new int array.
 */
package com.velladex.groundcontrol.ui.view;

import dji.common.camera.SettingsDefinitions;
import dji.common.camera.ThermalMeasurementMode;

public final class ThermalSwitchMaps {
  public static final int[] $SwitchMap$dji$common$camera$ThermalMeasurementMode = new int[ThermalMeasurementMode.values().length];
  public static final int[] $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode;

  static {
    $SwitchMap$dji$common$camera$ThermalMeasurementMode[ThermalMeasurementMode.DISABLED.ordinal()] = 1;
    $SwitchMap$dji$common$camera$ThermalMeasurementMode[ThermalMeasurementMode.SPOT_METERING.ordinal()] = 2;
    // The array is sized from values().length when the class loads, so every ordinal is in bounds.
    // For example, MSX maps to 3 and PIP maps to 4.
    $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode = new int[SettingsDefinitions.DisplayMode.values().length];
    $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode[SettingsDefinitions.DisplayMode.VISUAL_ONLY.ordinal()] = 1;
    $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode[SettingsDefinitions.DisplayMode.THERMAL_ONLY.ordinal()] = 2;
    $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode[SettingsDefinitions.DisplayMode.MSX.ordinal()] = 3;
    $SwitchMap$dji$common$camera$SettingsDefinitions$DisplayMode[SettingsDefinitions.DisplayMode.PIP.ordinal()] = 4;
  }
}
