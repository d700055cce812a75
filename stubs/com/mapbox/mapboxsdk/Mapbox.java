// Stand-in for the Mapbox SDK entry point (renderer not available here): keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    public final String accessToken;

    private Mapbox(String accessToken) { this.accessToken = accessToken; }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) instance = new Mapbox(accessToken);
        return instance;
    }
}
