/*
 * Replaces a null looper with the main looper, and reads a message object as text, giving null for
 * anything that is not a String.
 */
package com.qx.wz.dj.rtcm;

import android.os.Looper;

public class Utils {
    public static Looper orMainLooper(Looper specified) {
        return specified != null ? specified : Looper.getMainLooper();
    }

    public static String asString(Object obj) {
        String s = null;
        if (obj instanceof String) {
            s = (String) obj;
        }
        return s;
    }
}
