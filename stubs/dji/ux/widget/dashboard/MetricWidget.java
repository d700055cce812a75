// Stand-in for the UX SDK: a dashboard readout (title, value in the display unit, unit).
package dji.ux.widget.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import dji.keysdk.DJIKey;
import dji.ux.base.FrameLayoutWidget;

public abstract class MetricWidget extends FrameLayoutWidget {
    protected TextView titleTextView, valueTextView, unitTextView;
    protected double metricValue;

    protected MetricWidget(Context context, AttributeSet attrs) { super(context, attrs, 0); }

    @Override public void initView(Context context, AttributeSet attrs, int defStyle) {
        LinearLayout row = new LinearLayout(context);
        row.addView(titleTextView = new TextView(context));
        row.addView(valueTextView = new TextView(context));
        row.addView(unitTextView = new TextView(context));
        addView(row);
        titleTextView.setText(getTitle());
        unitTextView.setText(getUnitString());
    }

    public abstract String getTitle();

    public String getUnitString() { return "m"; }

    public double getValueFromMetricValue() { return metricValue; }

    @Override public void updateWidget(DJIKey key) {
        if (valueTextView != null) valueTextView.setText(String.format(Locale.US, "%.1f", getValueFromMetricValue()));
    }
}
