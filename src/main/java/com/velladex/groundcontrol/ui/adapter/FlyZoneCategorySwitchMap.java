/*
 * Maps the ordinals of the DJI FlyZoneCategory enum to AUTHORIZATION 1 and RESTRICTED 2. Any
 * constant not listed reads the default 0.
 */
package com.velladex.groundcontrol.ui.adapter;

import dji.common.flightcontroller.flyzone.FlyZoneCategory;

public final class FlyZoneCategorySwitchMap {
  public static final int[] ORDINALS = new int[FlyZoneCategory.values().length];

  static {
    ORDINALS[FlyZoneCategory.AUTHORIZATION.ordinal()] = 1;
    ORDINALS[FlyZoneCategory.RESTRICTED.ordinal()] = 2;
  }
}
