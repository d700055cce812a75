// Stand-in for the DJI Mobile SDK: an execution update of the V2 operator.
package dji.common.mission.waypointv2;

import dji.common.error.DJIWaypointV2Error;

public class WaypointV2MissionExecutionEvent {
    private final WaypointV2MissionState current;
    private final WaypointV2ExecutionProgress progress;
    private final DJIWaypointV2Error error;

    public WaypointV2MissionExecutionEvent(WaypointV2MissionState current, WaypointV2ExecutionProgress progress, DJIWaypointV2Error error) {
        this.current = current;
        this.progress = progress;
        this.error = error;
    }

    public WaypointV2MissionState getCurrentState() { return current; }

    public WaypointV2ExecutionProgress getProgress() { return progress; }

    public DJIWaypointV2Error getError() { return error; }
}
