/*
 * Two static helpers that write the AppPreferences and PhotoUploader into a ChecklistPresenter's
 * prefs and s3Repository fields, with no null check and no required order; a repeat call
 * overwrites.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist;

import com.velladex.groundcontrol.repository.s3.PhotoUploader;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

/**
 * Checklist Presenter Setters class
 *
 */
public final class ChecklistPresenterSetters {

    public static void setEventBus(ChecklistPresenter checklistPresenter, AppPreferences prefs) {
        checklistPresenter.prefs = prefs;
    }
    public static void setS3Repository(ChecklistPresenter checklistPresenter, PhotoUploader s3Repository) {
        checklistPresenter.s3Repository = s3Repository;
    }
}
