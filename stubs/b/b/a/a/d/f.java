// Stand-in for the Mapbox location-engine provider (obfuscated b.b.a.a.d.f): a(context) gives the default engine.
package b.b.a.a.d;

import android.content.Context;

public final class f {
    public static c_2 a(Context context) { return new c_2(); }
}
