/*
 * Maps each ConnectionFailSafeBehavior, by ordinal, to 1 for HOVER, 2 for GO_HOME and 3 for
 * LANDING.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import dji.common.flightcontroller.ConnectionFailSafeBehavior;

public final class ConnectionFailSafeBehaviorSwitchMap {
  /**
   * Slots for constants not assigned below keep Java's default of 0.
   */
  public static final int[] $SwitchMap$dji$common$flightcontroller$ConnectionFailSafeBehavior =
          new int[ConnectionFailSafeBehavior.values().length];

  static {
    $SwitchMap$dji$common$flightcontroller$ConnectionFailSafeBehavior[ConnectionFailSafeBehavior.HOVER.ordinal()] = 1;
    $SwitchMap$dji$common$flightcontroller$ConnectionFailSafeBehavior[ConnectionFailSafeBehavior.GO_HOME.ordinal()] = 2;
    $SwitchMap$dji$common$flightcontroller$ConnectionFailSafeBehavior[ConnectionFailSafeBehavior.LANDING.ordinal()] = 3;
  }
}
