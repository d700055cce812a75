// Stand-in for the DJI Mobile SDK: where the tracked target is and how sure the tracker is.
package dji.common.mission.activetrack;

import android.graphics.RectF;

public class ActiveTrackTrackingState {
    private final ActiveTrackTargetState state;
    private final RectF rect;

    public ActiveTrackTrackingState(ActiveTrackTargetState state, RectF rect) {
        this.state = state;
        this.rect = rect;
    }

    public ActiveTrackTargetState getState() { return state; }

    public RectF getTargetRect() { return rect; }
}
