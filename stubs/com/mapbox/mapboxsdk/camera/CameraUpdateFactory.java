// Stand-in for the Mapbox CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, double zoom) {
        // Zoom is narrowed to float here, while Mapbox keeps it as a double.
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(target.b(), target.c()), (float) zoom));
    }
}
