// Stand-in for the airspace SDK's map view (renderer not available here): holds a Mapbox stand-in
// map styled by the theme, applies a ruleset configuration and reports the enabled rulesets and the
// airspace status of the visible area (from the service stand-in) to its listeners after each
// configuration and camera idle. The lifecycle calls (J onCreate, N onResume, M onPause,
// L onLowMemory, O onSaveInstanceState) have nothing to render.
package com.dalrera.airmapsdk.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.dalrera.airmapsdk.DalreRaException;
import com.dalrera.airmapsdk.h.a.a_2;
import com.dalrera.airmapsdk.models.Coordinate;
import com.dalrera.airmapsdk.models.rules.DalreRaJurisdiction;
import com.dalrera.airmapsdk.models.rules.DalreRaRuleset;
import com.dalrera.airmapsdk.models.shapes.DalreRaPolygon;
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus;
import com.dalrera.airmapsdk.networking.services.MappingService.DalreRaMapTheme;
import com.dalrera.airmapsdk.networking.services.b_2;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DalreRaMapView extends FrameLayout {
    private final Set<j> listeners = new LinkedHashSet<>();
    private MapboxMap map;
    private DalreRaMapTheme mapTheme = DalreRaMapTheme.Standard;
    private final List<String> enabled = new ArrayList<>();
    private boolean configured;

    public enum MapFailure { NETWORK }

    public interface j {
        void a(MapFailure failure);
        void b(DalreRaAirspaceStatus status);
        void c(ArrayList<DalreRaJurisdiction> unsupportedJurisdictions);
        void d();
        void e(List<DalreRaRuleset> enabledRulesets, List<DalreRaRuleset> disabledRulesets);
    }

    public static class g {
        final Collection<String> preferred, unpreferred;
        final boolean recommended;

        public g(Collection<String> preferred, Collection<String> unpreferred, boolean recommended) {
            this.preferred = preferred;
            this.unpreferred = unpreferred;
            this.recommended = recommended;
        }
    }

    public DalreRaMapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapboxMap getMap() { return map; }
    public DalreRaMapTheme getMapTheme() { return mapTheme; }

    public void setMapTheme(DalreRaMapTheme theme) {
        mapTheme = theme;
        if (map != null) map.setStyle(b_2.s(theme));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                map = new MapboxMap();
                if (getWidth() > 0) map.camera.setSize(getWidth(), getHeight());
                map.setStyle(b_2.s(mapTheme));
                map.a(this::refresh);
            }
            callback.onMapReady(map);
        });
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (map != null) map.camera.setSize(w, h);
    }

    public void d0(j listener) { listeners.add(listener); }
    public void k0(j listener) { listeners.remove(listener); }

    public void f0(g config) {
        List<DalreRaRuleset> on = new ArrayList<>(), off = new ArrayList<>();
        enabled.clear();
        for (String id : b_2.RULESETS) {
            boolean use = (config.preferred.contains(id) || config.recommended && id.equals(b_2.RECOMMENDED))
                    && (config.unpreferred == null || !config.unpreferred.contains(id));
            if (use) enabled.add(id);
            (use ? on : off).add(new DalreRaRuleset(id));
        }
        configured = true;
        for (j l : listeners.toArray(new j[0])) l.e(on, off);
        refresh();
    }

    private void refresh() {
        if (map == null || !configured) return;
        for (j l : listeners.toArray(new j[0])) l.d();
        VisibleRegion r = map.z().h();
        List<Coordinate> area = new ArrayList<>();
        for (com.mapbox.mapboxsdk.geometry.LatLng p : Arrays.asList(r.a, r.b, r.d, r.c, r.a)) area.add(new Coordinate(p));
        b_2.g(new DalreRaPolygon(area), new ArrayList<>(enabled), new a_2<DalreRaAirspaceStatus>() {
            @Override public void b(DalreRaException e) {
                for (j l : listeners.toArray(new j[0])) l.a(MapFailure.NETWORK);
            }

            @Override public void c(DalreRaAirspaceStatus status) {
                for (j l : listeners.toArray(new j[0])) l.b(status);
            }
        });
    }

    public void J(Bundle savedInstanceState) {
    }

    public void N() {
    }

    public void M() {
    }

    public void L() {
    }

    public void O(Bundle outState) {
    }
}
