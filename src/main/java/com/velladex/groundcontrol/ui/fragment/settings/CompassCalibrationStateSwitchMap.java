/*
 * Holds a lookup table from each CompassCalibrationState to a small integer from 1 to 4, indexed
 * by the constant's ordinal.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import dji.common.flightcontroller.CompassCalibrationState;

public final class CompassCalibrationStateSwitchMap {
  /**
   * The array is sized from values().length, so every constant has a slot, and any constant not
   * set below stays 0.
   */
  public static final int[] $SwitchMap$dji$common$flightcontroller$CompassCalibrationState =
          new int[CompassCalibrationState.values().length];

  static {
    $SwitchMap$dji$common$flightcontroller$CompassCalibrationState[CompassCalibrationState.HORIZONTAL.ordinal()] = 1;
    $SwitchMap$dji$common$flightcontroller$CompassCalibrationState[CompassCalibrationState.VERTICAL.ordinal()] = 2;
    $SwitchMap$dji$common$flightcontroller$CompassCalibrationState[CompassCalibrationState.SUCCESSFUL.ordinal()] = 3;
    $SwitchMap$dji$common$flightcontroller$CompassCalibrationState[CompassCalibrationState.FAILED.ordinal()] = 4;
  }
}
