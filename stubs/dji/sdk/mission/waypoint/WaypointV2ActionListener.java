// Stand-in for the DJI Mobile SDK: listener of the V2 operator's actions.
package dji.sdk.mission.waypoint;

import dji.common.error.DJIWaypointV2Error;
import dji.common.mission.waypointv2.Action.ActionUploadEvent;

/**
 * Start and finish fire together for each action run.
 */
public interface WaypointV2ActionListener {
    void onUploadUpdate(ActionUploadEvent event);

    void onExecutionStart(int actionId);

    void onExecutionFinish(int actionId, DJIWaypointV2Error error);
}
