// Stand-in glue between the map widget and the Google Maps stand-in (the only place that touches a
// GoogleMap): create hands out the map the widget draws on, setMapType switches street/satellite.
package dji.ux.widget;

public final class GoogleMapLink {
    public static Object create(MapWidget widget) { return null; }

    public static void setMapType(Object map, boolean satellite) { }

    private GoogleMapLink() { }
}
