/*
 * A single static setter stores the given WaypointFlightManager in a BaseActionFragment's
 * waypointMissionManager field, with no null check or other logic.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action;

import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager;

public final class BaseActionFragmentInjector {
  public static void injectFlightPlanManager(BaseActionFragment target,
      WaypointFlightManager waypointMissionManager) {
    target.waypointMissionManager = waypointMissionManager;
  }
}
