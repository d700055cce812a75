// Stand-in for the DJI Mobile SDK: which sides an IMU calibration still needs.
package dji.common.flightcontroller.imu;

import dji.common.flightcontroller.CalibrationOrientation;

public class MultipleOrientationCalibrationHint {
    private OrientationCalibrationState state;
    private CalibrationOrientation[] orientations;

    public MultipleOrientationCalibrationHint(OrientationCalibrationState state, CalibrationOrientation[] orientations) {
        this.state = state;
        this.orientations = orientations;
    }

    public OrientationCalibrationState getState() { return state; }

    public void setState(OrientationCalibrationState state) { this.state = state; }

    public CalibrationOrientation[] getOrientationsToCalibrate() { return orientations; }

    public void setOrientationsToCalibrate(CalibrationOrientation[] orientations) { this.orientations = orientations; }
}
