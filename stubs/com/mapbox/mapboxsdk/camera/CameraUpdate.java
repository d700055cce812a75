// Stand-in for the Mapbox CameraUpdate: the same camera change on the Google Maps stand-in's camera.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdate {
    public final com.google.android.gms.maps.CameraUpdate update;

    CameraUpdate(com.google.android.gms.maps.CameraUpdate update) { this.update = update; }
}
