/*
 * Hands a PoleMissionView its DJI manager, preferences and event publisher through separate static
 * setters. Each setter writes one view field directly, and a repeated call overwrites the earlier
 * value.
 */
package com.velladex.groundcontrol.ui.view.modes;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class PoleMissionViewBinder {

    public static void setDjiManager(PoleMissionView poleMissionView, DjiManager djiManager) {
        poleMissionView.djiManager = djiManager;
    }

    /**
     * The preferences go into the view's prefs field.
     */
    public static void setPoleProvider(PoleMissionView poleMissionView, AppPreferences appPreferences) {
        poleMissionView.prefs = appPreferences;
    }

    /**
     * The publisher is stored as the view's uiEventBus.
     */
    public static void setPoleListener(PoleMissionView poleMissionView, EventPublisher eventPublisher) {
        poleMissionView.uiEventBus = eventPublisher;
    }
}
