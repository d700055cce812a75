// Stand-in for the DJI Mobile SDK: an update from the ActiveTrack operator.
package dji.common.mission.activetrack;

import dji.common.error.DJIError;

public class ActiveTrackMissionEvent {
    private final ActiveTrackState state;
    private final ActiveTrackTrackingState tracking;
    private final DJIError error;

    public ActiveTrackMissionEvent(ActiveTrackState state, ActiveTrackTrackingState tracking, DJIError error) {
        this.state = state;
        this.tracking = tracking;
        this.error = error;
    }

    public ActiveTrackState getCurrentState() { return state; }

    public ActiveTrackTrackingState getTrackingState() { return tracking; }

    public DJIError getError() { return error; }
}
