// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.gimbal;

public enum GimbalMode { FREE, FPV, YAW_FOLLOW }
