// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.waypoint;

/**
 * Lacks SDK states such as DISCONNECTED and UNKNOWN.
 */
public enum WaypointMissionState { READY_TO_UPLOAD, UPLOADING, READY_TO_EXECUTE, EXECUTING, EXECUTION_PAUSING, EXECUTION_PAUSED }
