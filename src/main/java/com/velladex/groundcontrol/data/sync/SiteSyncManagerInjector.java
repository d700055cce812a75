/*
 * Supplies a SiteSyncManager with the app database, preferences, a SiteListSource and an event
 * publisher. Each static setter writes one field of the manager that is passed in. The setters are
 * independent, so order does not matter.
 */
package com.velladex.groundcontrol.data.sync;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.injection.sixth.SiteListSource;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SiteSyncManagerInjector {
    public static void setDatabase(SiteSyncManager siteSyncManager, AppDatabase useCaseDatabase) {
        siteSyncManager.database = useCaseDatabase;
    }

    public static void setAppSettings(SiteSyncManager siteSyncManager, AppPreferences appSettings) {
        siteSyncManager.prefs = appSettings;
    }

    public static void setSiteRepository(SiteSyncManager siteSyncManager, SiteListSource repository) {
        // Any SiteListSource implementation is accepted and kept in the field repository.
        siteSyncManager.repository = repository;
    }

    public static void setSyncStatusTracker(SiteSyncManager siteSyncManager, EventPublisher syncStatusTracker) {
        // The EventPublisher is stored in uiEventBus.
        siteSyncManager.uiEventBus = syncStatusTracker;
    }

}
