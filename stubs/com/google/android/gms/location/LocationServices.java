// Stand-in for Play-services LocationServices: hands out the fused client of the simulated device.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // The context is ignored here; every call builds a new client.
        return new FusedLocationProviderClient();
    }
}
