/*
 * Static setters inject four collaborators into the user menu fragment: an account helper, a DJI
 * manager, a SidePanelReset stored as logoutUtil through setLogger, and AppPreferences stored as
 * prefs through setCommandBus. Each value, null included, is assigned as given and replaces any
 * earlier one.
 */
package com.velladex.groundcontrol.ui.fragment;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.dji.account.UserAccountHelper;
import com.velladex.groundcontrol.util.SidePanelReset;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class UserMenuFragmentInjector {
  
  public static void setAccountSession(UserMenuFragment view,
      UserAccountHelper djiAccountManager) {
    view.djiAccountManager = djiAccountManager;
  }
  
  public static void setDjiManager(UserMenuFragment view,
      DjiManager djiManager) {
    view.djiManager = djiManager;
  }
  
  public static void setLogger(UserMenuFragment view, SidePanelReset logoutUtil) {
    view.logoutUtil = logoutUtil;
  }
  
  public static void setCommandBus(UserMenuFragment view,
      AppPreferences commandBus) {
    view.prefs = commandBus;
  }
}
