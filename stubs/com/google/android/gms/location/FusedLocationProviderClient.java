// Stand-in for the Play-services fused location client: answers the simulated device position,
// which runs/tests (or the simulated aircraft) set with setPosition; null until set, as with no fix.
package com.google.android.gms.location;

import android.location.Location;
import com.google.android.gms.tasks.Task;

public final class FusedLocationProviderClient {
    private static Location position;

    public static void setPosition(double latitude, double longitude) {
        Location l = new Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        position = l;
    }

    public static Location position() { return position == null ? null : new Location(position); }

    /**
     * Google Maps asks Play services for the last fix; here, setPosition's value.
     */
    public Task<Location> getLastLocation() { return new Task<>(position()); }
}
