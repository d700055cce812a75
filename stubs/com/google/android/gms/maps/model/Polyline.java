// Stand-in for the Google Maps Polyline: a line kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private List<LatLng> points;
    private boolean visible = true;
    /**
     * Colour and width are fixed once built here, while the library lets both change later.
     */
    public final int color;
    public final float width;

    public Polyline(GoogleMap map, PolylineOptions o) {
        this.map = map;
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
    }

    public void remove() { map.polylines.remove(this); }
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
}
