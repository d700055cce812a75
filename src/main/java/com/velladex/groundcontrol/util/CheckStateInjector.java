/*
 * Fills three fields of a SidePanelReset: app preferences into prefs, a checklist presenter into
 * presenter, and a ChecklistState into sidePanelStateUtil. Each setter is independent and
 * overwrites any earlier value.
 */
package com.velladex.groundcontrol.util;

import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class CheckStateInjector {
  public static void injectPrefs(SidePanelReset target, AppPreferences value) {
    target.prefs = value;
  }

  public static void injectPresenter(SidePanelReset target, ChecklistPresenter value) {
    target.presenter = value;
  }

  public static void injectSidePanelStateUtil(SidePanelReset target, ChecklistState value) {
    target.sidePanelStateUtil = value;
  }
}
