/*
 * Holds four int tables, each indexed by an enum ordinal, that turn IMU calibration states, sensor
 * states and calibration orientations into case numbers starting at 1. All are filled in one
 * static initializer when the class first loads, and a constant with no entry reads as 0.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import dji.common.flightcontroller.CalibrationOrientation;
import dji.common.flightcontroller.imu.CalibrationState;
import dji.common.flightcontroller.imu.SensorState;

public final class CalibrationSwitchMaps {
    public static final int[] $SwitchMap$dji$common$flightcontroller$imu$CalibrationState = new int[CalibrationState.values().length];
    public static final int[] $SwitchMap$dji$common$flightcontroller$imu$SensorState;
    /**
     * This is a second SensorState table, filled below with the same two entries as the one above,
     * so both give identical results for every constant.
     */
    public static final int[] $SwitchMap$dji$common$flightcontroller$imu$SensorState$;
    public static final int[] $SwitchMap$dji$common$flightcontroller$CalibrationOrientation;

    static {
        $SwitchMap$dji$common$flightcontroller$imu$CalibrationState[CalibrationState.CALIBRATING.ordinal()] = 1;
        $SwitchMap$dji$common$flightcontroller$imu$CalibrationState[CalibrationState.SUCCESSFUL.ordinal()] = 2;
        $SwitchMap$dji$common$flightcontroller$imu$CalibrationState[CalibrationState.FAILED.ordinal()] = 3;
        // A static final field without an initializer must be assigned exactly once in this block.
        // It must be created here before its entries are written.
        $SwitchMap$dji$common$flightcontroller$imu$SensorState = new int[SensorState.values().length];
        $SwitchMap$dji$common$flightcontroller$imu$SensorState[SensorState.DATA_EXCEPTION.ordinal()] = 1;
        $SwitchMap$dji$common$flightcontroller$imu$SensorState[SensorState.LARGE_BIAS.ordinal()] = 2;
        $SwitchMap$dji$common$flightcontroller$imu$SensorState$ = new int[SensorState.values().length];
        $SwitchMap$dji$common$flightcontroller$imu$SensorState$[SensorState.DATA_EXCEPTION.ordinal()] = 1;
        $SwitchMap$dji$common$flightcontroller$imu$SensorState$[SensorState.LARGE_BIAS.ordinal()] = 2;
        // The five orientations map to 1 through 5, for example TAIL_DOWN gives 5. Any other
        // orientation in the enum reads 0.
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation = new int[CalibrationOrientation.values().length];
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation[CalibrationOrientation.RIGHT_DOWN.ordinal()] = 1;
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation[CalibrationOrientation.LEFT_DOWN.ordinal()] = 2;
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation[CalibrationOrientation.TOP_DOWN.ordinal()] = 3;
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation[CalibrationOrientation.NOSE_DOWN.ordinal()] = 4;
        $SwitchMap$dji$common$flightcontroller$CalibrationOrientation[CalibrationOrientation.TAIL_DOWN.ordinal()] = 5;
    }
}
