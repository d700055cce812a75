/*
 * Supplies a NoteTypesSynchronizationManager with the app database, a ManualFlightLogRepository,
 * preferences and an event publisher. Each setter writes exactly one field of the given manager
 * and does nothing else, so call order is free.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class NoteTypesSynchronizationManagerInjector {
    public static void setDatabase(NoteTypesSynchronizationManager noteTypesSynchronizationManager, AppDatabase database) {
        noteTypesSynchronizationManager.database = database;
    }

    public static void setNoteTypesRepository(NoteTypesSynchronizationManager noteTypesSynchronizationManager, ManualFlightLogRepository manualFlightLogApiRepository) {
        // The repository type is ManualFlightLogRepository, stored in
        // manualFlightLogApiRepository. It is the same type that
        // ManualFlightLogSynchronizationManagerInjector stores through a method of the same name.
        noteTypesSynchronizationManager.manualFlightLogApiRepository = manualFlightLogApiRepository;
    }

    public static void setAppSettings(NoteTypesSynchronizationManager noteTypesSynchronizationManager, AppPreferences appSettings) {
        noteTypesSynchronizationManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(NoteTypesSynchronizationManager noteTypesSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher goes into uiEventBus.
        noteTypesSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
