// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.gimbal;

public enum CapabilityKey { ADJUST_PITCH }
