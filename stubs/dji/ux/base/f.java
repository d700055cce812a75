// Stand-in for the UX SDK's camera setting readout base (a title above a value).
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class f extends FrameLayoutWidget {
    protected TextView titleText, valueText;

    public f(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override public void initView(Context context, AttributeSet attrs, int defStyle) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(titleText = new TextView(context));
        column.addView(valueText = new TextView(context));
        addView(column);
        titleText.setText(getTitle());
    }

    public abstract String getTitle();
}
