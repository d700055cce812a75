/*
 * Fills three fields of a PilotListRepository with static one-line assignments. Each call
 * overwrites the previous value without checking it, null included.
 */
package com.velladex.groundcontrol.injection.eighth;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.PilotService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class EighthFieldInjector {
  /**
   * The AuthRepository goes into apiInterface, the same field name the other repository injectors
   * use for it.
   */
  public static void injectAuthApi(PilotListRepository instance, AuthRepository authApi) {
    instance.apiInterface = authApi;
  }

  public static void injectPrefs(PilotListRepository instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectUserManagementApi(PilotListRepository instance,
      PilotService userManagementApi) {
    instance.userManagementApiInterface = userManagementApi;
  }
}
