// Stand-in for the Mapbox MapboxMap (renderer not available here): camera, projection and style
// kept on a Google Maps stand-in map; calls the camera-idle listeners the app adds.
package com.mapbox.mapboxsdk.maps;

import com.google.android.gms.maps.GoogleMap;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MapboxMap {
    public final GoogleMap camera = new GoogleMap();
    private final Set<OnCameraIdleListener> idleListeners = new LinkedHashSet<>();
    private Style style;

    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }

    public MapboxMap() {
        camera.setOnCameraIdleListener(() -> {
            for (OnCameraIdleListener l : idleListeners.toArray(new OnCameraIdleListener[0])) l.onCameraIdle();
        });
    }

    static LatLng latLng(com.google.android.gms.maps.model.LatLng p) { return new LatLng(p.latitude, p.longitude); }

    public void a(OnCameraIdleListener l) { idleListeners.add(l); }
    public void a0(OnCameraIdleListener l) { idleListeners.remove(l); }
    public void i(CameraUpdate update) { camera.moveCamera(update.update); }
    public Style A() { return style; }
    /**
     * The style is set at once here, with no loading step or callback, unlike the library, which
     * loads a style asynchronously.
     */
    public void setStyle(String uri) { style = new Style(uri); }
    public Projection z() { return new Projection(camera.getProjection()); }

    public CameraPosition p() {
        com.google.android.gms.maps.model.CameraPosition c = camera.getCameraPosition();
        return new CameraPosition(latLng(c.target), c.zoom);
    }
}
