/*
 * Gives a DjiCameraModes its DjiManager and its app preferences by assigning its fields directly.
 */
package com.velladex.groundcontrol.dji;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DjiCameraModesInjector {
    public static void setDjiManager(DjiCameraModes djiCameraModes, DjiManager djiManager) {
        djiCameraModes.djiManager = djiManager;
    }

    public static void setAppSettings(DjiCameraModes djiCameraModes, AppPreferences appSettings) {
        // The AppPreferences value is stored in the field sharedPreferencesModule.
        djiCameraModes.sharedPreferencesModule = appSettings;
    }

}
