// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller.flyzone;

public enum FlyZoneCategory { AUTHORIZATION, RESTRICTED }
