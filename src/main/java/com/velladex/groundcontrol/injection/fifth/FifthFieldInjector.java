/*
 * Sets the auth repository, mission service and preferences fields of a MissionRepositoryImpl from
 * outside it. Each static method does one unchecked assignment and leaves the other fields
 * untouched, so partial injection is possible.
 */
package com.velladex.groundcontrol.injection.fifth;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.MissionService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FifthFieldInjector {
  public static void injectApiInterface(MissionRepositoryImpl instance,
      AuthRepository apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectMissionApi(MissionRepositoryImpl instance, MissionService missionApi) {
    instance.missionApiInterface = missionApi;
  }

  public static void injectPrefs(MissionRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
