/*
 * Supplies a DronesSynchronizationManager with the app database, a drone repository, preferences
 * and an event publisher. Each setter writes one distinct field of the given manager, so the calls
 * can come in any order. Repeating a call replaces the earlier value.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.drone.DroneRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class DronesSynchronizationManagerInjector {
    public static void setDatabase(DronesSynchronizationManager dronesSynchronizationManager, AppDatabase dronesDatabase) {
        dronesSynchronizationManager.database = dronesDatabase;
    }

    public static void setDronesRepository(DronesSynchronizationManager dronesSynchronizationManager, DroneRepository droneManagementApiRepository) {
        dronesSynchronizationManager.droneManagementApiRepository = droneManagementApiRepository;
    }

    public static void setAppSettings(DronesSynchronizationManager dronesSynchronizationManager, AppPreferences appSettings) {
        dronesSynchronizationManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(DronesSynchronizationManager dronesSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher ends up in uiEventBus, not in a field named after this method.
        dronesSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
