// Stand-in for the UX SDK's map wrapper: holds the Google map the map widget draws on.
package com.dji.mapkit.core.maps;

import dji.ux.widget.GoogleMapLink;

public class DJIMap {
    private final Object map;

    public DJIMap(Object map) { this.map = map; }

    public Object getMap() { return map; }

    public void setMapType(MapType type) {
        GoogleMapLink.setMapType(map, type == MapType.SATELLITE);
    }

    public enum MapType { NORMAL, SATELLITE }
}
