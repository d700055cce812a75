/*
 * Injects an AppPreferences instance into a PhotoAdvancedCameraSettings fragment by writing its
 * prefs field directly, replacing any earlier value.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class PhotoSettingsHelpers {

    public static void setHelper(PhotoAdvancedCameraSettings fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }
}
