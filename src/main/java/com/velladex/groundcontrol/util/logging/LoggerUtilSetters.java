/*
 * Static helpers that write a LoggerUtil's s3Repository and sharedPreferencesModule fields
 * directly, letting both collaborators be supplied from outside it.
 */
package com.velladex.groundcontrol.util.logging;

import com.velladex.groundcontrol.repository.s3.PhotoUploader;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class LoggerUtilSetters {

    public static void setRepository(LoggerUtil loggerUtil, PhotoUploader repository) {
        loggerUtil.s3Repository = repository;
    }

    /**
     * The AppPreferences argument is stored in the sharedPreferencesModule field.
     */
    public static void setCallback(LoggerUtil loggerUtil, AppPreferences uiCallback) {
        loggerUtil.sharedPreferencesModule = uiCallback;
    }

}
