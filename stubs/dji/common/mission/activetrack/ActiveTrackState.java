// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.activetrack;

public enum ActiveTrackState { IDLE, DETECTING_HUMAN, AIRCRAFT_FOLLOWING, ONLY_CAMERA_FOLLOWING }
