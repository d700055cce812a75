// Stand-in for the DJI Mobile SDK: an action upload update of the V2 operator.
package dji.common.mission.waypointv2.Action;

import dji.common.error.DJIWaypointV2Error;

public class ActionUploadEvent {
    private final ActionState current;
    private final DJIWaypointV2Error error;

    public ActionUploadEvent(ActionState current, DJIWaypointV2Error error) {
        this.current = current;
        this.error = error;
    }

    public ActionState getCurrentState() { return current; }

    public DJIWaypointV2Error getError() { return error; }
}
