// Stand-in glue between the map widget and the Google Maps stand-in (the only place that touches a
// GoogleMap): create hands out the map the widget draws on, setMapType switches street/satellite.
package dji.ux.widget;

import com.google.android.gms.maps.GoogleMap;

public final class GoogleMapLink {
    public static Object create(MapWidget widget) { return new GoogleMap(); }

    public static void setMapType(Object map, boolean satellite) {
        ((GoogleMap) map).setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
    }

    private GoogleMapLink() { }
}
