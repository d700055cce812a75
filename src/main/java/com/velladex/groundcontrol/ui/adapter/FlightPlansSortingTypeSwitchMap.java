/*
 * Keeps two separate arrays, each mapping FlightPlansAdapter.FlightPlansSortingType ordinals to
 * PROXIMITY 1, NAME 2 and LAST_EDITED 3, and fills both in the static initialiser.
 */
package com.velladex.groundcontrol.ui.adapter;

public final class FlightPlansSortingTypeSwitchMap {
  public static final int[] ORDINALS = new int[FlightPlansAdapter.FlightPlansSortingType.values().length];
  public static final int[] ORDINALS_ALT;

  static {
    ORDINALS[FlightPlansAdapter.FlightPlansSortingType.PROXIMITY.ordinal()] = 1;
    ORDINALS[FlightPlansAdapter.FlightPlansSortingType.NAME.ordinal()] = 2;
    ORDINALS[FlightPlansAdapter.FlightPlansSortingType.LAST_EDITED.ordinal()] = 3;
    // ORDINALS_ALT is a blank final, so this static block must assign it exactly once; it is a
    // distinct array from ORDINALS.
    ORDINALS_ALT = new int[FlightPlansAdapter.FlightPlansSortingType.values().length];
    ORDINALS_ALT[FlightPlansAdapter.FlightPlansSortingType.PROXIMITY.ordinal()] = 1;
    ORDINALS_ALT[FlightPlansAdapter.FlightPlansSortingType.NAME.ordinal()] = 2;
    ORDINALS_ALT[FlightPlansAdapter.FlightPlansSortingType.LAST_EDITED.ordinal()] = 3;
  }
}
