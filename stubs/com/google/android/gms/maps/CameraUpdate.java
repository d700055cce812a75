// Stand-in for the Google Maps CameraUpdate: a camera change the stand-in GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Google's CameraUpdate is opaque and the map does this math; here a NaN zoom keeps the
     * current zoom and a bounds fit is capped at 21.
     */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds == null) return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : zoom);
        double dx = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
        double dy = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
        double scale = Math.min((width - 2.0 * padding) / Math.max(dx, 1e-9), (height - 2.0 * padding) / Math.max(dy, 1e-9));
        return new CameraPosition(bounds.getCenter(), (float) Math.min(21, Math.log(scale) / Math.log(2)));
    }
}
