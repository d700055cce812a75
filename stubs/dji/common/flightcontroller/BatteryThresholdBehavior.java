// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum BatteryThresholdBehavior { FLY_NORMALLY, GO_HOME, LAND_IMMEDIATELY, UNKNOWN }
