// Stand-in for the UX SDK: the aircraft's distance from the home point.
package dji.ux.widget.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import dji.common.model.LocationCoordinate2D;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.sdk.sim.Sim;

public class DistanceHomeWidget extends MetricWidget {
    private final DJIKey home = FlightControllerKey.create(FlightControllerKey.HOME_LOCATION), lat = FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LATITUDE);
    private LocationCoordinate2D homePoint;
    private double latitude, longitude;

    public DistanceHomeWidget(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public String getTitle() { return "D"; }

    @Override public void initKey() {
        addDependentKey(home);
        addDependentKey(lat);
        addDependentKey(FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LONGITUDE));
    }

    @Override public void transformValue(Object value, DJIKey key) {
        if (key.equals(home)) homePoint = (LocationCoordinate2D) value;
        else if (key.equals(lat)) latitude = (Double) value;
        else longitude = (Double) value;
        if (homePoint != null) metricValue = Sim.distance(homePoint.getLatitude(), homePoint.getLongitude(), latitude, longitude);
    }
}
