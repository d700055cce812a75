// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.gimbal;

public enum RotationMode { ABSOLUTE_ANGLE }
