/*
 * Assigns the flight plan controller directly to a FlightLocationFragment's field and stores the
 * value as given, null included.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

public final class FlightLocationBinder {
  public static void setFlightPlanManager(final FlightLocationFragment target,
      final FlightPlanController flightPlansManager) {
    target.flightPlansManager = flightPlansManager;
  }
}
