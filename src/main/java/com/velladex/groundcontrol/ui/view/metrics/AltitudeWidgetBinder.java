/*
 * Injects app preferences into an altitude widget by assigning its prefs field directly, replacing
 * any earlier value.
 */
package com.velladex.groundcontrol.ui.view.metrics;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class AltitudeWidgetBinder {

    public static void setAltitudeProvider(AppAltitudeWidget appAltitudeWidget, AppPreferences appPreferences) {
        appAltitudeWidget.prefs = appPreferences;
    }
}
