/*
 * Static helpers that each write one collaborator into a MissionFragment field: the djiManager,
 * prefs, sidePanelStateUtil, uiEventBus and presenter fields also set for ChecklistFragment, plus
 * a MissionsSyncManager. No argument is checked, so null is stored as given, a repeat call
 * overwrites, and order does not matter.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission;

import com.velladex.groundcontrol.data.mission.MissionsSyncManager;
import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.ChecklistState;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

/**
 * MissionFragment Setters class
 *
 */
public final class MissionFragmentSetters {
    public static void setDjiManager(MissionFragment fragment, DjiManager djiManager) {
        fragment.djiManager = djiManager;
    }
    public static void setMissionsSyncManager(MissionFragment fragment, MissionsSyncManager missionsSyncManager) {
        fragment.missionsSyncManager = missionsSyncManager;
    }
    /**
     * The AppPreferences argument, named eventBus here, is stored in prefs just as in the other
     * fragment setters.
     */
    public static void setEventBus(MissionFragment fragment, AppPreferences eventBus) {
        fragment.prefs = eventBus;
    }
    public static void setResourceProvider(MissionFragment fragment, ChecklistState resources) {
        fragment.sidePanelStateUtil = resources;
    }
    public static void setSettingsStore(MissionFragment fragment, EventPublisher settings) {
        fragment.uiEventBus = settings;
    }
    public static void setPresenter(MissionFragment fragment, MissionPresenter presenter) {
        fragment.presenter = presenter;
    }
}
