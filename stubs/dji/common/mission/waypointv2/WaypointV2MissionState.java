// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.waypointv2;

/**
 * Lacks SDK states such as INTERRUPTED and UNKNOWN.
 */
public enum WaypointV2MissionState { READY_TO_UPLOAD, UPLOADING, READY_TO_EXECUTE, EXECUTING }
