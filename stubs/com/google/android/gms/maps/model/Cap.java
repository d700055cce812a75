// Stand-in for the Google Maps line Cap (base of RoundCap).
package com.google.android.gms.maps.model;

public class Cap {
}
