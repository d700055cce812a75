/*
 * Hands a PoiMissionView its four collaborators through separate static setters. Each setter
 * writes exactly one field of the view, and each call replaces the earlier value.
 */
package com.velladex.groundcontrol.ui.view.modes;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class PoiMissionViewBinder {

    /**
     * Stores the DJI manager in the view's djiManager field.
     */
    public static void setDjiManager(PoiMissionView poiMissionView, DjiManager djiManager) {
        poiMissionView.djiManager = djiManager;
    }

    public static void setPoiProvider(PoiMissionView poiMissionView, AppPreferences appPreferences) {
        poiMissionView.prefs = appPreferences;
    }

    /**
     * Despite the setter's name, this stores a WindSpeedFormatter in the view's speedManager
     * field.
     */
    public static void setPoiMissionManager(PoiMissionView poiMissionView, WindSpeedFormatter windSpeedFormatter) {
        poiMissionView.speedManager = windSpeedFormatter;
    }

    /**
     * The publisher becomes the view's uiEventBus.
     */
    public static void setPoiListener(PoiMissionView poiMissionView, EventPublisher eventPublisher) {
        poiMissionView.uiEventBus = eventPublisher;
    }
}
