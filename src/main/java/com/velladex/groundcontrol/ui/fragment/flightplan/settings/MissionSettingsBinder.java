/*
 * Injects the DJI manager, the flight plan controller and the flight plan presenter into a
 * MissionSettingsBaseFragment; because the target type is the base class, any subclass fragment
 * can be passed.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController;
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter;

public final class MissionSettingsBinder {
  public static void setDjiManager(final MissionSettingsBaseFragment target,
      final DjiManager djiManager) {
    target.djiManager = djiManager;
  }

  public static void setFlightPlanManager(final MissionSettingsBaseFragment target,
      final FlightPlanController flightPlansManager) {
    target.flightPlansManager = flightPlansManager;
  }

  public static void setFlightPlanNavigator(final MissionSettingsBaseFragment target,
      final FlightPlanPresenter flightPlanNavigator) {
    // The presenter argument goes to the fragment's presenter field and is stored without a null
    // check.
    target.presenter = flightPlanNavigator;
  }
}
