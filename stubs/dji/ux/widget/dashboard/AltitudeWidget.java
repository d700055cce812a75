// Stand-in for the UX SDK: the aircraft's height above home.
package dji.ux.widget.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;

public class AltitudeWidget extends MetricWidget {
    public AltitudeWidget(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public String getTitle() { return "H"; }

    @Override public void initKey() { addDependentKey(FlightControllerKey.create(FlightControllerKey.ALTITUDE)); }

    @Override public void transformValue(Object value, DJIKey key) { metricValue = ((Number) value).doubleValue(); }
}
