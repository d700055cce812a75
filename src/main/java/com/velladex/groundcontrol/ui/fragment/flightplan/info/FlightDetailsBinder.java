/*
 * Writes the markers manager and the flight plan controller straight into a
 * FlightDetailsFragment's fields, with one static setter for each dependency.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager;

public final class FlightDetailsBinder {
  public static void setFlightPlanService(final FlightDetailsFragment target,
      final FlightPlanMarkersManager flightPlanMarkers) {
    // There is no null check, and a later call overwrites the earlier value.
    target.flightPlanMarkersManager = flightPlanMarkers;
  }

  public static void setFlightPlanManager(final FlightDetailsFragment target,
      final FlightPlanController flightPlansManager) {
    target.flightPlansManager = flightPlansManager;
  }
}
