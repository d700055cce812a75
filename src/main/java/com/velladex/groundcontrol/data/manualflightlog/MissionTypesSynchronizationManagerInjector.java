/*
 * Supplies a MissionTypesSynchronizationManager with the app database, a MissionRepository,
 * preferences and an event publisher. Each static setter assigns one field directly. The setters
 * do not depend on each other, and a later call overwrites an earlier one.
 */
package com.velladex.groundcontrol.data.manualflightlog;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.fifth.MissionRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class MissionTypesSynchronizationManagerInjector {
    public static void setDatabase(MissionTypesSynchronizationManager missionTypesSynchronizationManager, AppDatabase database) {
        missionTypesSynchronizationManager.database = database;
    }

    public static void setMissionTypesRepository(MissionTypesSynchronizationManager missionTypesSynchronizationManager, MissionRepository missionRepository) {
        // The method name speaks of mission types, but the value is a MissionRepository and goes
        // into missionRepository. MissionsSyncManagerInjector and LocalMissionSyncManagerInjector
        // use the same method name for the same repository type.
        missionTypesSynchronizationManager.missionRepository = missionRepository;
    }

    public static void setAppSettings(MissionTypesSynchronizationManager missionTypesSynchronizationManager, AppPreferences appSettings) {
        missionTypesSynchronizationManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(MissionTypesSynchronizationManager missionTypesSynchronizationManager, EventPublisher syncStatusTracker) {
        // The EventPublisher is stored in uiEventBus.
        missionTypesSynchronizationManager.uiEventBus = syncStatusTracker;
    }

}
