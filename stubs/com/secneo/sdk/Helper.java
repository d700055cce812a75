// Stand-in for the loader of the vendor SDK's packed runtime: the SDK stand-in is plain code, so
// there is nothing to unpack.
package com.secneo.sdk;

import android.app.Application;

public class Helper {
    public static void install(Application application) { }
}
