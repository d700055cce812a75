// Stand-in for the Google Maps RoundCap line end.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
