/*
 * Injects app preferences into the distance-from-home widget by assigning its prefs field
 * directly, replacing any earlier value.
 */
package com.velladex.groundcontrol.ui.view.metrics;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DistanceHomeWidgetBinder {

    public static void setDistanceHomeProvider(AppDistanceHomeWidget appDistanceHomeWidget, AppPreferences appPreferences) {
        appDistanceHomeWidget.prefs = appPreferences;
    }
}
