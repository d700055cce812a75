// Stand-in for the Mapbox LocationEngine (obfuscated c_2): c(callback) is getLastLocation, answered
// on the main thread with the simulated device position of the fused-location stand-in.
package b.b.a.a.d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;

public final class c_2 {
    public void c(d_2<i> callback) {
        Location l = FusedLocationProviderClient.position();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) callback.onFailure(new Exception("No last location"));
            else callback.onSuccess(new i(l));
        });
    }
}
