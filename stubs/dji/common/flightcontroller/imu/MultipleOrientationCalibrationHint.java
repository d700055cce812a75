// Stand-in for the DJI Mobile SDK: which sides an IMU calibration still needs.
package dji.common.flightcontroller.imu;

import dji.common.flightcontroller.CalibrationOrientation;

public class MultipleOrientationCalibrationHint {
    private final OrientationCalibrationState state;
    private final CalibrationOrientation[] orientations;

    public MultipleOrientationCalibrationHint(OrientationCalibrationState state, CalibrationOrientation[] orientations) {
        this.state = state;
        this.orientations = orientations;
    }

    public OrientationCalibrationState getState() { return state; }

    public CalibrationOrientation[] getOrientationsToCalibrate() { return orientations; }
}
