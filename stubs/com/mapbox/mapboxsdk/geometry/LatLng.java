// Stand-in for the Mapbox LatLng (b() latitude, c() longitude as the app calls them).
package com.mapbox.mapboxsdk.geometry;

public final class LatLng {
    private final double latitude, longitude;

    /**
     * Takes any values here, while the library rejects a latitude outside -90 to 90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double b() { return latitude; }
    public double c() { return longitude; }
}
