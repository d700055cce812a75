// Stand-in for the Mapbox LocationEngineResult (obfuscated i): f() is the last location.
package b.b.a.a.d;

import android.location.Location;

public final class i {
    private final Location location;

    i(Location location) { this.location = location; }

    public Location f() { return location; }
}
