/*
 * Fills four fields of a ManualFlightLogRepositoryImpl: an auth repository, an AppDatabase, a
 * flight log service and preferences. Each static method is one unchecked assignment and they
 * share no state. Any call order gives the same result, and a method that is not called leaves its
 * field untouched.
 */
package com.velladex.groundcontrol.injection.fourth;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.domain.AppDatabase;
import com.velladex.groundcontrol.service.FlightLogService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FourthFieldInjector {
  public static void injectApiInterface(ManualFlightLogRepositoryImpl instance,
      AuthRepository apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectDatabase(ManualFlightLogRepositoryImpl instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectManualFlightLogApi(ManualFlightLogRepositoryImpl instance,
      FlightLogService manualFlightLogApi) {
    instance.manualFlightLogApiInterface = manualFlightLogApi;
  }

  public static void injectPrefs(ManualFlightLogRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
