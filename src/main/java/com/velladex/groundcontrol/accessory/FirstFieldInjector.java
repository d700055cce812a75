/*
 * Fills three package-visible fields of an AccessoryRepositoryImpl from outside the object, one
 * static method per field. The methods share no state and may run in any order.
 */
package com.velladex.groundcontrol.accessory;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.AccessoryService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FirstFieldInjector {
  public static void injectAccessoryApi(AccessoryRepositoryImpl instance,
      AccessoryService accessoryApi) {
    instance.accessoryApiInterface = accessoryApi;
  }

  /**
   * The AuthRepository passed here lands in apiInterface, not in a field named after the
   * parameter.
   */
  public static void injectApiService(AccessoryRepositoryImpl instance, AuthRepository apiService) {
    instance.apiInterface = apiService;
  }

  public static void injectPrefs(AccessoryRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
