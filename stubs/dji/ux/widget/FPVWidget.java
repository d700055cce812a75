// Stand-in for the UX SDK's live view: draws the simulated camera frame ten times a second.
package dji.ux.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import dji.sdk.sim.Frame;
import dji.sdk.sim.Sim;

public class FPVWidget extends View {
    private VideoSource source = VideoSource.AUTO;
    private boolean cameraNameVisible = true;

    public FPVWidget(Context context) { this(context, null); }

    public FPVWidget(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Only stored here; the frame drawn ignores it, unlike the UX SDK, which switches the video
     * feed shown.
     */
    public void setVideoSource(VideoSource s) { source = s; }

    public void setSourceCameraNameVisibility(boolean visible) { cameraNameVisible = visible; }

    /** The frame on screen now. */
    public Bitmap getBitmap() { return Frame.render(getWidth() > 0 ? getWidth() : 640, getHeight() > 0 ? getHeight() : 480, Sim.gimbalPitch); }

    @Override protected void onDraw(Canvas canvas) {
        if (Sim.connected) canvas.drawBitmap(getBitmap(), 0, 0, null);
        postInvalidateDelayed(100);
    }

    public enum VideoSource { AUTO, PRIMARY, SECONDARY }
}
