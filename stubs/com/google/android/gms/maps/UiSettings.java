// Stand-in for the Google Maps UiSettings: keeps the switches the app sets.
package com.google.android.gms.maps;

/**
 * The setters here only record each flag and change nothing on screen, unlike the library, where
 * they switch map controls on and off.
 */
public final class UiSettings {
    private boolean compass = true, myLocationButton = true, mapToolbar = true, gestures = true;

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean b) { mapToolbar = b; }
    public boolean areAllGesturesEnabled() { return gestures; }
    public void setAllGesturesEnabled(boolean b) { gestures = b; }
}
