// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.battery;

public enum PairingState { UNKNOWN, PAIRED }
