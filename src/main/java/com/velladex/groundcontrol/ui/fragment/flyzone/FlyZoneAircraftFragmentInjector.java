/*
 * A static setter gives a FlyZoneAircraftFragment its DjiFlyZoneManager by writing the argument
 * straight into the target's field, unchecked.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;

public final class FlyZoneAircraftFragmentInjector {
  public static void injectDjiFlyZoneManager(FlyZoneAircraftFragment target,
      DjiFlyZoneManager djiFlyZoneManager) {
    target.djiFlyZoneManager = djiFlyZoneManager;
  }
}
