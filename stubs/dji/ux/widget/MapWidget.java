// Stand-in for the UX SDK's map widget: hands out the map (see GoogleMapLink) and keeps the flight
// path flown while it is shown; the marker images and line styles are a renderer's business.
package dji.ux.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dji.mapkit.core.maps.DJIMap;

import java.util.ArrayList;
import java.util.List;

import dji.sdk.sim.Sim;

public class MapWidget extends FrameLayout {
    private final List<double[]> flightPath = new ArrayList<>();
    private final Runnable track = this::track;
    private DJIMap map;
    private MapCenterLock centerLock = MapCenterLock.NONE;
    private boolean flightPathVisible = true;

    public MapWidget(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initGoogleMap(OnMapReadyListener listener) {
        map = new DJIMap(GoogleMapLink.create(this));
        post(() -> listener.onMapReady(map));
    }

    public DJIMap getMap() { return map; }

    public void onCreate(Bundle state) { }

    public void onResume() { removeCallbacks(track); post(track); }

    public void onPause() { removeCallbacks(track); }

    public void onDestroy() { removeCallbacks(track); }

    public void onLowMemory() { }

    public void onSaveInstanceState(Bundle state) { }

    /**
     * Only stored here; the UX SDK widget also keeps the map centred on the aircraft or home
     * point.
     */
    public void setMapCenterLock(MapCenterLock lock) { centerLock = lock; }

    public MapCenterLock getMapCenterLock() { return centerLock; }

    /**
     * Does nothing in this stub, like the other marker and line-style setters below; the UX SDK
     * widget draws with them.
     */
    public void setHomeBitmap(Bitmap b) { }

    public void setAircraftBitmap(Bitmap b) { }

    public void setGimbalAttitudeBitmap(Bitmap b) { }

    public void setFlightPathVisible(boolean on) { flightPathVisible = on; }

    public void setDirectionToHomeVisible(boolean on) { }

    public void setFlightPathColor(int color) { }

    public void setFlightPathWidth(float width) { }

    public void setDirectionToHomeColor(int color) { }

    public void setDirectionToHomeWidth(float width) { }

    public void clearFlightPath() { flightPath.clear(); }

    /** Points (lat, lng) of the path flown while the map was shown. */
    public List<double[]> getFlightPath() { return flightPath; }

    private void track() {
        if (flightPathVisible && Sim.connected && Sim.flying()) flightPath.add(new double[]{Sim.lat, Sim.lng});
        postDelayed(track, 1000);
    }

    public enum MapCenterLock { NONE, AIRCRAFT, HOME }

    public interface OnMapReadyListener { void onMapReady(DJIMap map); }
}
