/*
 * Static helpers that each copy one supplied object into a field of a SidePanelFragment; they
 * check nothing, so null is stored as given and a repeat call overwrites the earlier value.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.ChecklistState;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

/**
 * SidePanelFragment Setters class
 *
 */
public final class SidePanelFragmentSetters {
    public static void setEventBus(SidePanelFragment sidePanelFragment, AppPreferences prefs) {
        sidePanelFragment.prefs = prefs;
    }
    public static void setResourceProvider(SidePanelFragment sidePanelFragment, ChecklistState checklistState) {
        sidePanelFragment.sidePanelStateUtil = checklistState;
    }
    /**
     * The EventPublisher ends up in uiEventBus; the three setters share no state, so the order
     * they are called in does not matter.
     */
    public static void setSettingsStore(SidePanelFragment sidePanelFragment, EventPublisher eventPublisher) {
        sidePanelFragment.uiEventBus = eventPublisher;
    }
}
