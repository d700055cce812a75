/*
 * Fills the service, context and preferences fields of an AuthRepositoryImpl from outside the
 * object, one static assignment per field, with no null check.
 */
package com.velladex.groundcontrol.auth;

import android.content.Context;

import com.velladex.groundcontrol.service.AuthLocationService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SeventhFieldInjector {
  public static void injectApiService(AuthRepositoryImpl instance,
      AuthLocationService apiService) {
    instance.apiInterface = apiService;
  }

  /**
   * The Context is stored as given, and the repository keeps holding that reference.
   */
  public static void injectContext(AuthRepositoryImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectPrefs(AuthRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
