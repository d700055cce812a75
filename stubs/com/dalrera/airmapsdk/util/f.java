// Stand-in for the airspace SDK's network utility (obfuscated util.f): i(context) tells whether the device is online.
package com.dalrera.airmapsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class f {
    public static boolean i(Context context) {
        if (context == null) return false;
        NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return n != null && n.isConnected();
    }
}
