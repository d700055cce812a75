// Stand-in for the UX SDK's obstacle radar; the simulated world has no obstacles to show.
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadarWidget extends FrameLayout {
    public RadarWidget(Context context, AttributeSet attrs) { super(context, attrs); }
}
