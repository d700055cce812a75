// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.waypoint;

/**
 * Lacks SDK modes such as USING_INITIAL_DIRECTION.
 */
public enum WaypointMissionHeadingMode { AUTO, USING_WAYPOINT_HEADING, CONTROL_BY_REMOTE_CONTROLLER }
