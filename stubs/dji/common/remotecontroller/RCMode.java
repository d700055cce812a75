// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.remotecontroller;

public enum RCMode { MASTER, SLAVE }
