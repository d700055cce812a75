/*
 * Writes an AppPreferences and a WindSpeedFormatter into a GridFlightSettingsFragment. The
 * formatter is stored in the field named speedManager, and a null argument is stored as is.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight;

import com.velladex.groundcontrol.manager.WindSpeedFormatter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class GridFlightSettingsFragmentSetters {
    public static void injectPrefs(GridFlightSettingsFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }

    public static void injectSpeedManager(GridFlightSettingsFragment fragment, WindSpeedFormatter speedManager) {
        fragment.speedManager = speedManager;
    }
}
