/*
 * Supplies a LocalMissionSyncManager with the app database, preferences and a MissionRepository.
 * It has three setters and, unlike its siblings here, no event publisher. Each setter assigns one
 * field directly.
 */
package com.velladex.groundcontrol.data.sync;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.injection.fifth.MissionRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class LocalMissionSyncManagerInjector {
    public static void setDatabase(LocalMissionSyncManager localMissionSyncManager, AppDatabase appDatabase) {
        localMissionSyncManager.database = appDatabase;
    }

    public static void setAppSettings(LocalMissionSyncManager localMissionSyncManager, AppPreferences appSettings) {
        localMissionSyncManager.prefs = appSettings;
    }

    public static void setMissionTypesRepository(LocalMissionSyncManager localMissionSyncManager, MissionRepository repository) {
        // A MissionRepository, despite the method name, stored in the field repository.
        localMissionSyncManager.repository = repository;
    }

}
