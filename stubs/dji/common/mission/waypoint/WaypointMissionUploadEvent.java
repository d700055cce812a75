// Stand-in for the DJI Mobile SDK: an upload update of the V1 operator.
package dji.common.mission.waypoint;

import dji.common.error.DJIError;

public class WaypointMissionUploadEvent {
    private final WaypointMissionState previous, current;
    private final WaypointUploadProgress progress;
    private final DJIError error;

    public WaypointMissionUploadEvent(WaypointMissionState previous, WaypointMissionState current, WaypointUploadProgress progress, DJIError error) {
        this.previous = previous;
        this.current = current;
        this.progress = progress;
        this.error = error;
    }

    public WaypointMissionState getPreviousState() { return previous; }

    public WaypointMissionState getCurrentState() { return current; }

    public WaypointUploadProgress getProgress() { return progress; }

    public DJIError getError() { return error; }
}
