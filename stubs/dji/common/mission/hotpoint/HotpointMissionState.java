// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.common.mission.hotpoint;

public enum HotpointMissionState { READY_TO_EXECUTE, EXECUTING, EXECUTION_PAUSING, EXECUTION_PAUSED }
