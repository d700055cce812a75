// Stand-in for the DJI Mobile SDK: what to track (a rectangle of the live view, 0..1) and how.
package dji.common.mission.activetrack;

import android.graphics.RectF;

public class ActiveTrackMission {
    private RectF targetRect;
    private ActiveTrackMode mode = ActiveTrackMode.TRACE;

    public RectF getTargetRect() { return targetRect; }

    public void setTargetRect(RectF rect) { targetRect = rect; }

    public ActiveTrackMode getMode() { return mode; }

    public void setMode(ActiveTrackMode mode) { this.mode = mode; }

    public boolean isValid() {
        return targetRect != null && targetRect.width() > 0 && targetRect.height() > 0 && targetRect.left >= 0 && targetRect.top >= 0 && targetRect.right <= 1 && targetRect.bottom <= 1;
    }
}
