// Stand-in for the DJI Mobile SDK: an upload update of the V2 operator (progress: waypoints sent).
package dji.common.mission.waypointv2;

import dji.common.error.DJIWaypointV2Error;

public class WaypointV2MissionUploadEvent {
    private final WaypointV2MissionState current;
    private final int progress;
    private final DJIWaypointV2Error error;

    public WaypointV2MissionUploadEvent(WaypointV2MissionState current, int progress, DJIWaypointV2Error error) {
        this.current = current;
        this.progress = progress;
        this.error = error;
    }

    public WaypointV2MissionState getCurrentState() { return current; }

    public int getProgress() { return progress; }

    public DJIWaypointV2Error getError() { return error; }
}
