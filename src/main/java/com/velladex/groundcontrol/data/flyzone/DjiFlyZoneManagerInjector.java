/*
 * Hands a DjiFlyZoneManager its Android context, its DjiManager and its app preferences. Each
 * static method writes one of the manager's fields directly, with no check and no return value.
 * Calling a setter again replaces the earlier value.
 */
package com.velladex.groundcontrol.data.flyzone;

import android.content.Context;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DjiFlyZoneManagerInjector {
    public static void setContext(DjiFlyZoneManager djiFlyZoneManager, Context context) {
        djiFlyZoneManager.context = context;
    }

    public static void setDjiManager(DjiFlyZoneManager djiFlyZoneManager, DjiManager djiManager) {
        djiFlyZoneManager.djiManager = djiManager;
    }

    public static void setAppSettings(DjiFlyZoneManager djiFlyZoneManager, AppPreferences appSettings) {
        djiFlyZoneManager.prefs = appSettings;
    }

}
