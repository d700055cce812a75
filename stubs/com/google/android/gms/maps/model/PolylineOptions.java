// Stand-in for the Google Maps PolylineOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;
    float width = 10;

    public PolylineOptions add(LatLng... p) { Collections.addAll(points, p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> p) { for (LatLng l : p) points.add(l); return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    /**
     * Z-index and both caps are ignored here, while the library keeps them and draws by them.
     */
    public PolylineOptions zIndex(float z) { return this; }
    public PolylineOptions startCap(Cap c) { return this; }
    public PolylineOptions endCap(Cap c) { return this; }
}
