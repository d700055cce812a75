/*
 * Maps PlanMode constants to fixed case numbers, WAYPOINTS to 1 and POI to 2, in an array sized to
 * the enum and indexed by ordinal. Any constant not listed reads as 0.
 */
package com.velladex.groundcontrol.manager.flightplan;

import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode;

// Ordinal lookup table for switches over PlanMode.
public final class PlanModeSwitchMap {
  public static final int[] $SwitchMap$com$measure$groundcontrol$ui$fragment$flightplan$settings$waypoint$PlanMode = new int[PlanMode.values().length];

  static {
    $SwitchMap$com$measure$groundcontrol$ui$fragment$flightplan$settings$waypoint$PlanMode[PlanMode.WAYPOINTS.ordinal()] = 1;
    $SwitchMap$com$measure$groundcontrol$ui$fragment$flightplan$settings$waypoint$PlanMode[PlanMode.POI.ordinal()] = 2;
  }
}
