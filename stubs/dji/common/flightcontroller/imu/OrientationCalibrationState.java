// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller.imu;

public enum OrientationCalibrationState { CALIBRATING, COMPLETED }
