/*
 * Static helpers that each write one supplied collaborator into a ChecklistFragment field: the
 * same prefs, sidePanelStateUtil and uiEventBus assignments that SidePanelFragmentSetters makes,
 * plus djiManager and presenter. Nothing is validated, so null is stored as given, a second call
 * replaces the first value, and the calls can come in any order.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.ChecklistState;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

/**
 * ChecklistFragment Setters class
 *
 */
public final class ChecklistFragmentSetters {
    public static void setDjiManager(ChecklistFragment checklistFragment, DjiManager djiManager) {
        checklistFragment.djiManager = djiManager;
    }
    public static void setEventBus(ChecklistFragment checklistFragment, AppPreferences prefs) {
        checklistFragment.prefs = prefs;
    }
    public static void setResourceProvider(ChecklistFragment checklistFragment, ChecklistState checklistState) {
        checklistFragment.sidePanelStateUtil = checklistState;
    }
    public static void setSettingsStore(ChecklistFragment checklistFragment, EventPublisher eventPublisher) {
        checklistFragment.uiEventBus = eventPublisher;
    }
    public static void setPresenter(ChecklistFragment checklistFragment, ChecklistPresenter checklistPresenter) {
        checklistFragment.presenter = checklistPresenter;
    }
}
