/*
 * Supplies a ModesView with camera modes, preferences and an event publisher, each through its own
 * static setter that writes one field, so the setters can be called in any order.
 */
package com.velladex.groundcontrol.ui.view.modes;

import com.velladex.groundcontrol.dji.DjiCameraModes;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ModesViewBinder {

    public static void setCameraModes(ModesView modesView, DjiCameraModes djiCameraModes) {
        modesView.djiCameraModes = djiCameraModes;
    }

    /**
     * The preferences go into a field named sharedPreferencesModule, not prefs as in the sibling
     * binders.
     */
    public static void setModesProvider(ModesView modesView, AppPreferences appPreferences) {
        modesView.sharedPreferencesModule = appPreferences;
    }

    /**
     * The publisher is stored as the view's uiEventBus.
     */
    public static void setModesListener(ModesView modesView, EventPublisher eventPublisher) {
        modesView.uiEventBus = eventPublisher;
    }
}
