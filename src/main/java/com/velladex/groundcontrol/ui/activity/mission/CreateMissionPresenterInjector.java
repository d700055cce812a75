/*
 * Static setters that place a supplied AppDatabase, MissionRepository or AppPreferences into the
 * matching package-visible field of a CreateMissionPresenter, overwriting whatever the field held.
 */
package com.velladex.groundcontrol.ui.activity.mission;

import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.injection.fifth.MissionRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class CreateMissionPresenterInjector {
  public static void injectDatabase(CreateMissionPresenter target, AppDatabase database) {
    target.database = database;
  }

  public static void injectMissionRepository(CreateMissionPresenter target,
      MissionRepository missionRepository) {
    target.missionRepository = missionRepository;
  }

  /**
   * Writes the AppPreferences argument into the presenter's prefs field.
   */
  public static void injectSchedulerProvider(CreateMissionPresenter target, AppPreferences prefs) {
    target.prefs = prefs;
  }
}
