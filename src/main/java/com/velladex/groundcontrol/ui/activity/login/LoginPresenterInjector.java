/*
 * Two static setters store an AuthRepository and an AppPreferences into fields of a
 * LoginPresenter, with no null check on either.
 */
package com.velladex.groundcontrol.ui.activity.login;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class LoginPresenterInjector {
  /**
   * Stores the AuthRepository in apiUserRepository, whatever the method name suggests.
   */
  public static void setApiClient(LoginPresenter target, AuthRepository userRepository) {
    target.apiUserRepository = userRepository;
  }

  /**
   * The AppPreferences is kept in a field named sharedPreferencesModule; calling this again
   * replaces it.
   */
  public static void setSettings(LoginPresenter target, AppPreferences sharedPreferencesModule) {
    target.sharedPreferencesModule = sharedPreferencesModule;
  }
}
