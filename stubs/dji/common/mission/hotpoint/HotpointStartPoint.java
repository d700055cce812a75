// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.hotpoint;

public enum HotpointStartPoint { NEAREST }
