/*
 * Two static setters give a LoginActivity its presenter and its AppPreferences, each stored
 * directly in a field of the activity.
 */
package com.velladex.groundcontrol.ui.activity.login;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class LoginActivityInjector {
  public static void setLoginPresenter(LoginActivity target, LoginPresenter loginPresenter) {
    target.presenter = loginPresenter;
  }

  public static void setSettings(LoginActivity target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
