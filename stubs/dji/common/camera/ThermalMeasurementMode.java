// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.camera;

public enum ThermalMeasurementMode { DISABLED, SPOT_METERING }
