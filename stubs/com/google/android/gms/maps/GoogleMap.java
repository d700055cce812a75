// Stand-in for the Google Maps GoogleMap (the real one is a Play-services renderer): keeps what is
// drawn in memory, holds the camera and calls the listeners the app sets. Tests drive it through
// the perform*/dragMarker hooks and read markers/polylines/polygons back.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.*;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL, width = 1280, height = 720;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClick;
    private OnMapLongClickListener mapLongClick;
    private OnMarkerClickListener markerClick;
    private OnMarkerDragListener markerDrag;
    private OnInfoWindowClickListener infoWindowClick;
    private OnInfoWindowLongClickListener infoWindowLongClick;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdle;
    private OnCameraMoveListener cameraMove;

    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(this, o);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions o) {
        Polyline p = new Polyline(this, o);
        polylines.add(p);
        return p;
    }

    public Polygon addPolygon(PolygonOptions o) {
        Polygon p = new Polygon(this, o);
        polygons.add(p);
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(camera, width, height); }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Here this only stores the flag, while Google Maps throws a SecurityException when the app
     * holds neither location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width, height);
        if (cameraMove != null) cameraMove.onCameraMove();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraIdle != null) cameraIdle.onCameraIdle();
        });
    }

    /**
     * The camera jumps at once here, exactly as in moveCamera, while Google Maps animates this
     * change over a default duration before its camera-idle listener fires.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { mapLongClick = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDrag = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClick = l; }
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener l) { infoWindowLongClick = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdle = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { cameraMove = l; }

    public void performClick(LatLng point) {
        if (mapClick != null) mapClick.onMapClick(point);
    }

    public void performLongClick(LatLng point) {
        if (mapLongClick != null) mapLongClick.onMapLongClick(point);
    }

    public boolean performMarkerClick(Marker m) {
        if (markerClick != null && markerClick.onMarkerClick(m)) return true;
        // With no listener, or one that returns false, only the info window opens here, while
        // Google Maps by default also centres the camera on the marker.
        m.showInfoWindow();
        return false;
    }

    public void performInfoWindowClick(Marker m) {
        if (infoWindowClick != null) infoWindowClick.onInfoWindowClick(m);
    }

    public void dragMarker(Marker m, LatLng to) {
        if (!m.isDraggable()) return;
        if (markerDrag != null) markerDrag.onMarkerDragStart(m);
        m.setPosition(to);
        if (markerDrag != null) {
            markerDrag.onMarkerDrag(m);
            markerDrag.onMarkerDragEnd(m);
        }
    }

    public View infoWindowView(Marker m) {
        if (infoWindowAdapter == null) return null;
        View v = infoWindowAdapter.getInfoWindow(m);
        return v != null ? v : infoWindowAdapter.getInfoContents(m);
    }
}
