// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.waypoint;

public enum WaypointActionType { STAY, START_TAKE_PHOTO, START_RECORD, STOP_RECORD, ROTATE_AIRCRAFT, GIMBAL_PITCH }
