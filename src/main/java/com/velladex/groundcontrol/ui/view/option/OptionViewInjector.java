/*
 * Sets the flight plan controller on an option view by assigning it directly to the view's
 * missionManager field, with no checks.
 */
package com.velladex.groundcontrol.ui.view.option;

import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;

public final class OptionViewInjector {
  public static void injectMissionManager(OptionView target, FlightPlanController value) {
    target.missionManager = value;
  }
}
