// Stand-in for the airspace SDK's Coordinate: a() latitude, b() longitude.
package com.dalrera.airmapsdk.models;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Coordinate {
    private final double latitude, longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Coordinate(LatLng latLng) { this(latLng.getLatitude(), latLng.getLongitude()); }

    public double a() { return latitude; }
    public double b() { return longitude; }
}
