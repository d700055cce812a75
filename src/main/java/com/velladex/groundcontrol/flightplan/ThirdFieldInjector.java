/*
 * Fills a FlightPlanRepositoryImpl's auth repository, flight plan service and preferences fields
 * through static setters. The setters are independent of one another, so the order in which they
 * are called does not matter.
 */
package com.velladex.groundcontrol.flightplan;

import com.velladex.groundcontrol.auth.AuthRepository;
import com.velladex.groundcontrol.service.FlightPlanService;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class ThirdFieldInjector {
  public static void injectApiService(FlightPlanRepositoryImpl instance, AuthRepository apiService) {
    instance.apiInterface = apiService;
  }

  public static void injectFlightPlanApi(FlightPlanRepositoryImpl instance,
      FlightPlanService flightPlanApi) {
    instance.flightPlanApiInterface = flightPlanApi;
  }

  public static void injectPrefs(FlightPlanRepositoryImpl instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
