// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller.imu;

public enum SensorState { WARMING_UP, NORMAL_BIAS, LARGE_BIAS, DATA_EXCEPTION }
