/*
 * Supplies a PreFlightCheckFragment with its DJI manager, flight plan presenter, flight plan
 * controller and pre-flight presenter through static setters that write the fragment's fields
 * directly.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter;

public final class PreFlightCheckFragmentBinder {
  public static void setDjiManager(final PreFlightCheckFragment target, final DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setFlightPlanNavigator(final PreFlightCheckFragment target,
      final FlightPlanPresenter flightPlanNavigator) {
    target.flightPlanPresenter = flightPlanNavigator;
  }

  public static void setFlightPlanManager(final PreFlightCheckFragment target,
      final FlightPlanController flightPlansManager) {
    target.flightPlansManager = flightPlansManager;
  }

  /**
   * Each setter is independent, so call order does not matter; values are stored without null
   * checks, and a repeat call overwrites the earlier value.
   */
  public static void setPresenter(final PreFlightCheckFragment target,
      final PreFlightCheckPresenter presenter) {
    target.presenter = presenter;
  }
}
