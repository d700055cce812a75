// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.flightcontroller;

public enum GPSSignalLevel { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10, NONE }
