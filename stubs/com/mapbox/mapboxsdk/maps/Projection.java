// Stand-in for the Mapbox Projection: h() is the visible region of the stand-in camera.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public final class Projection {
    private final com.google.android.gms.maps.Projection projection;

    Projection(com.google.android.gms.maps.Projection projection) { this.projection = projection; }

    public VisibleRegion h() {
        com.google.android.gms.maps.model.VisibleRegion r = projection.getVisibleRegion();
        return new VisibleRegion(MapboxMap.latLng(r.nearLeft), MapboxMap.latLng(r.farLeft), MapboxMap.latLng(r.nearRight), MapboxMap.latLng(r.farRight));
    }
}
