// Stand-in for the Google Maps Marker: a marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title, snippet;
    private Object tag;
    private float zIndex, rotation;
    private boolean draggable, visible = true, infoWindowShown;
    public View infoWindow;

    public Marker(GoogleMap map, MarkerOptions o) {
        this.map = map;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        zIndex = o.zIndex;
        draggable = o.draggable;
    }

    public void remove() { map.markers.remove(this); }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public String getTitle() { return title; }
    public void setTitle(String t) { title = t; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String s) { snippet = s; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { zIndex = z; }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean d) { draggable = d; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    /**
     * Nothing here ever clears infoWindowShown once this has run, while the library hides the info
     * window again on hideInfoWindow or a tap elsewhere.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        infoWindow = map.infoWindowView(this);
    }
}
