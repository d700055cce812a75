/*
 * Holds two independent arrays that map MissionsAdapter.MissionsSortingType ordinals to
 * ALL_MISSIONS 1 and MY_MISSIONS 2; constants not listed read 0.
 */
package com.velladex.groundcontrol.ui.adapter;

public final class MissionsSortingTypeSwitchMap {
  public static final int[] ORDINALS = new int[MissionsAdapter.MissionsSortingType.values().length];
  public static final int[] ORDINALS_ALT;

  static {
    ORDINALS[MissionsAdapter.MissionsSortingType.ALL_MISSIONS.ordinal()] = 1;
    ORDINALS[MissionsAdapter.MissionsSortingType.MY_MISSIONS.ordinal()] = 2;
    // Assigned in the static block because the field is a blank final.
    ORDINALS_ALT = new int[MissionsAdapter.MissionsSortingType.values().length];
    ORDINALS_ALT[MissionsAdapter.MissionsSortingType.ALL_MISSIONS.ordinal()] = 1;
    ORDINALS_ALT[MissionsAdapter.MissionsSortingType.MY_MISSIONS.ordinal()] = 2;
  }
}
