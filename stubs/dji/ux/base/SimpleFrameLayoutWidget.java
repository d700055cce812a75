// Stand-in for the UX SDK: a key-driven widget with its own layout.
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class SimpleFrameLayoutWidget extends FrameLayoutWidget {
    public SimpleFrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
