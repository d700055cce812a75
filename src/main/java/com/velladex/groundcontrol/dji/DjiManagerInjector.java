/*
 * Fills a DjiManager with an Android context, app preferences and a flight-plan synchronization
 * manager, one field per setter. Many injectors in this package hand a DjiManager to other
 * objects. Those objects share these settings only if the caller passes them the same instance
 * that is filled here.
 */
package com.velladex.groundcontrol.dji;

import android.content.Context;

import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DjiManagerInjector {
    public static void setContext(DjiManager djiManager, Context context) {
        // Stores the context reference as given; nothing here picks the application context over
        // another one.
        djiManager.context = context;
    }

    /**
     * Preferences are written to the field sharedPreferencesModule.
     */
    public static void setAppSettings(DjiManager djiManager, AppPreferences appSettings) {
        djiManager.sharedPreferencesModule = appSettings;
    }

    /**
     * The synchronization manager is written to the field synchManager.
     */
    public static void setFlightPlansSynchronizationManager(DjiManager djiManager, FlightPlansSynchronizationManager flightPlansSyncManager) {
        djiManager.synchManager = flightPlansSyncManager;
    }

}
