// Stand-in for the Google Maps BitmapDescriptor: holds the bitmap a marker shows.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Exposes its bitmap as a public field, while the library's descriptor is opaque.
 */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) { this.bitmap = bitmap; }
}
