// Stand-in for the DJI Mobile SDK: an execution update of the V1 operator.
package dji.common.mission.waypoint;

import dji.common.error.DJIError;

public class WaypointMissionExecutionEvent {
    private final WaypointMissionState previous, current;
    private final WaypointExecutionProgress progress;
    private final DJIError error;

    public WaypointMissionExecutionEvent(WaypointMissionState previous, WaypointMissionState current, WaypointExecutionProgress progress, DJIError error) {
        this.previous = previous;
        this.current = current;
        this.progress = progress;
        this.error = error;
    }

    public WaypointMissionState getPreviousState() { return previous; }

    public WaypointMissionState getCurrentState() { return current; }

    public WaypointExecutionProgress getProgress() { return progress; }

    public DJIError getError() { return error; }
}
