/*
 * Supplies a MissionsSyncManager with the app database, a LocalMissionSyncManager, a
 * MissionRepository, preferences and an event publisher. Each setter writes one field. The
 * LocalMissionSyncManager is held by reference, so the missions manager works with the very
 * instance LocalMissionSyncManagerInjector fills when the caller hands over the same object.
 */
package com.velladex.groundcontrol.data.mission;

import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.fifth.MissionRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class MissionsSyncManagerInjector {
    public static void setDatabase(MissionsSyncManager missionsSyncManager, AppDatabase appDatabase) {
        missionsSyncManager.appDatabase = appDatabase;
    }

    public static void setLocalMissionSyncManager(MissionsSyncManager missionsSyncManager, LocalMissionSyncManager localMissionSyncManager) {
        // The target field is spelled localMissionsSyncManager, with a plural Missions, unlike the
        // parameter and type name.
        missionsSyncManager.localMissionsSyncManager = localMissionSyncManager;
    }

    public static void setMissionTypesRepository(MissionsSyncManager missionsSyncManager, MissionRepository missionRepository) {
        // Stores the MissionRepository in missionRepository, whatever the method name says.
        missionsSyncManager.missionRepository = missionRepository;
    }

    public static void setAppSettings(MissionsSyncManager missionsSyncManager, AppPreferences appSettings) {
        missionsSyncManager.prefs = appSettings;
    }

    public static void setSyncStatusTracker(MissionsSyncManager missionsSyncManager, EventPublisher syncStatusTracker) {
        // The EventPublisher is stored in uiEventBus.
        missionsSyncManager.uiEventBus = syncStatusTracker;
    }

}
