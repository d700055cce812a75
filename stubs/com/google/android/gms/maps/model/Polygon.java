// Stand-in for the Google Maps Polygon: an area kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final GoogleMap map;
    public final List<LatLng> points;
    public final int strokeColor;
    public final float strokeWidth;

    /**
     * Keeps no fill colour from the options, while the library draws the fill.
     */
    public Polygon(GoogleMap map, PolygonOptions o) {
        this.map = map;
        points = new ArrayList<>(o.points);
        strokeColor = o.strokeColor;
        strokeWidth = o.strokeWidth;
    }

    public void remove() { map.polygons.remove(this); }
}
