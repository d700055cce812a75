/*
 * Fills three fields of a DroneRepositoryImpl by direct static assignment, one method per field.
 * Nothing is validated, so a null argument leaves the field null and a second call replaces the
 * first value.
 */
package com.velladex.groundcontrol.drone;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.DroneService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class SecondFieldInjector {
  public static void injectApiService(DroneRepositoryImpl instance, AuthRepository apiService) {
    instance.apiInterface = apiService;
  }

  public static void injectDroneManagementApi(DroneRepositoryImpl instance,
      DroneService droneManagementApi) {
    instance.droneManagementApiInterface = droneManagementApi;
  }

  public static void injectPrefs(DroneRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
