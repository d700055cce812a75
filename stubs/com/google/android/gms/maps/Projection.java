// Stand-in for the Google Maps Projection: Web Mercator between screen pixels and LatLng, with the
// camera target at the centre of a map of the stand-in map's size (256 px world at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double cx, cy, scale;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        scale = Math.pow(2, camera.zoom);
        cx = x(camera.target.longitude);
        cy = y(camera.target.latitude);
        this.width = width;
        this.height = height;
    }

    static double x(double lng) { return (lng + 180) / 360 * 256; }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    /**
     * Screen positions here come from target and zoom alone, with no bearing or tilt, which the
     * library's projection also applies.
     */
    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(width / 2.0 + (x(p.longitude) - cx) * scale),
                (int) Math.round(height / 2.0 + (y(p.latitude) - cy) * scale));
    }

    public LatLng fromScreenLocation(Point p) {
        double wx = cx + (p.x - width / 2.0) / scale, wy = cy + (p.y - height / 2.0) / scale;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - wy / 256) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, wx / 256 * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, height)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(width, 0)));
    }
}
