/*
 * Sets the preferences field of a WaypointFlightManager by one direct assignment with no
 * validation.
 */
package com.velladex.groundcontrol.manager.flightplan;

import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlightPlanFieldSetter {
  public static void setPrefs(WaypointFlightManager instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
