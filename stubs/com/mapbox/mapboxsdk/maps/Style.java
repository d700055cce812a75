// Stand-in for the Mapbox Style: p() is the style URI.
package com.mapbox.mapboxsdk.maps;

public final class Style {
    private final String uri;

    Style(String uri) { this.uri = uri; }

    public String p() { return uri; }
}
