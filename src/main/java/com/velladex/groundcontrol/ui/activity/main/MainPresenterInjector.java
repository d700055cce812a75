package com.velladex.groundcontrol.ui.activity.main;

import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager;
import com.velladex.groundcontrol.data.mission.MissionsSyncManager;
import com.velladex.groundcontrol.data.sync.SiteSyncManager;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager;
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter;

/**
 * Field setters for MainPresenter's sync managers and helpers. Each writes its argument into a
 * package-visible field with no null check.
 */
public final class MainPresenterInjector {
  public static void setDjiManager(MainPresenter target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setManualFlightLogSyncManager(MainPresenter target,
      ManualFlightLogSynchronizationManager manualFlightLogSyncManager) {
    target.manualFlightLogSyncManager = manualFlightLogSyncManager;
  }

  public static void setMissionsSyncManager(MainPresenter target,
      MissionsSyncManager missionSyncManager) {
    target.missionSyncManager = missionSyncManager;
  }

  /**
   * The ChecklistPresenter goes into a field named just presenter, so MainPresenter holds a second
   * presenter here.
   */
  public static void setChecklistPresenter(MainPresenter target, ChecklistPresenter presenter) {
    target.presenter = presenter;
  }

  public static void setSiteSyncManager(MainPresenter target, SiteSyncManager siteSyncManager) {
    target.siteSyncManager = siteSyncManager;
  }

  public static void setFlightPlansSyncManager(MainPresenter target,
      FlightPlansSynchronizationManager flightPlansSyncManager) {
    target.flightPlansSyncManager = flightPlansSyncManager;
  }
}
