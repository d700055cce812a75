// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum CalibrationOrientation { NOSE_DOWN, TAIL_DOWN, RIGHT_DOWN, LEFT_DOWN, TOP_DOWN }
