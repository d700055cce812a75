// Stand-in for the Mapbox VisibleRegion: a nearLeft, b farLeft, c nearRight, d farRight.
package com.mapbox.mapboxsdk.geometry;

public final class VisibleRegion {
    public final LatLng a, b, c, d;

    public VisibleRegion(LatLng a, LatLng b, LatLng c, LatLng d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
