/*
 * Supplies an AccessoriesSynchronizationManager with what it works with: an accessory repository,
 * the app database, preferences and an event publisher. Each static setter assigns one field of
 * the manager that is passed in, so the order of the calls does not matter. A null argument is
 * stored as it is. A null manager makes the assignment throw NullPointerException.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.accessory.AccessoryRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class AccessoriesSynchronizationManagerInjector {
    public static void setAccessoriesRepository(AccessoriesSynchronizationManager accessoriesSynchronizationManager, AccessoryRepository accessoryApiRepository) {
        accessoriesSynchronizationManager.accessoryApiRepository = accessoryApiRepository;
    }

    public static void setDatabase(AccessoriesSynchronizationManager accessoriesSynchronizationManager, AppDatabase appDatabase) {
        accessoriesSynchronizationManager.database = appDatabase;
    }

    public static void setAppSettings(AccessoriesSynchronizationManager accessoriesSynchronizationManager, AppPreferences appSettings) {
        accessoriesSynchronizationManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(AccessoriesSynchronizationManager accessoriesSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher given as syncStatusTracker is stored in the field uiEventBus. Look
        // for that field name when tracing where the manager uses it.
        accessoriesSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
