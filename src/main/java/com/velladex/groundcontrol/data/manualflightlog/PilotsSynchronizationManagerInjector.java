/*
 * Supplies a PilotsSynchronizationManager with the app database, preferences, a pilot list source
 * and an event publisher. Each setter assigns one field of the given manager and returns nothing.
 * Calls may come in any order, and a repeated call overwrites the earlier value.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.eighth.PilotListSource;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class PilotsSynchronizationManagerInjector {
    public static void setDatabase(PilotsSynchronizationManager pilotsSynchronizationManager, AppDatabase database) {
        // In this manager the database field is named appDatabase, while most sibling managers in
        // this package use database.
        pilotsSynchronizationManager.appDatabase = database;
    }

    public static void setAppSettings(PilotsSynchronizationManager pilotsSynchronizationManager, AppPreferences appSettings) {
        pilotsSynchronizationManager.prefs = appSettings;
    }

    /**
     * A PilotListSource is stored in repository, and any implementation of that type is
     * accepted.
     */
    public static void setPilotsRepository(PilotsSynchronizationManager pilotsSynchronizationManager, PilotListSource pilotRepository) {
        pilotsSynchronizationManager.repository = pilotRepository;
    }

    public static void setSyncStatusTracker(PilotsSynchronizationManager pilotsSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher is stored in uiEventBus.
        pilotsSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
