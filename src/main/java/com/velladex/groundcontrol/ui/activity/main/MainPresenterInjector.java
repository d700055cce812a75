package com.velladex.groundcontrol.ui.activity.main;

import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager;
import com.velladex.groundcontrol.data.mission.MissionsSyncManager;
import com.velladex.groundcontrol.data.sync.SiteSyncManager;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter;

/**
 * Field setters for MainPresenter2's sync managers and helpers. Each writes its argument into a
 * package-visible field with no null check.
 */
public final class MainPresenterInjector {
  public static void setDjiManager(MainPresenter2 target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setManualFlightLogSyncManager(MainPresenter2 target,
      ManualFlightLogSynchronizationManager manualFlightLogSyncManager) {
    target.manualFlightLogSynchronizationManager = manualFlightLogSyncManager;
  }

  public static void setMissionsSyncManager(MainPresenter2 target,
      MissionsSyncManager missionSyncManager) {
    target.missionSyncManager = missionSyncManager;
  }

  /**
   * The ChecklistPresenter goes into a field named just presenter, so MainPresenter2 holds a second
   * presenter here.
   */
  public static void setChecklistPresenter(MainPresenter2 target, ChecklistPresenter presenter) {
    target.presenter = presenter;
  }

  public static void setSiteSyncManager(MainPresenter2 target, SiteSyncManager siteSyncManager) {
    target.siteSyncManager = siteSyncManager;
  }

  public static void setFlightPlansSyncManager(MainPresenter2 target,
      FlightPlansSynchronizationManager flightPlansSyncManager) {
    target.syncManager = flightPlansSyncManager;
  }
}
