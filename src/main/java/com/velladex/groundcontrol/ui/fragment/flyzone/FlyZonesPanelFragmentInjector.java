/*
 * Two independent static setters hand a FlyZonesPanelFragment its DjiFlyZoneManager and
 * DjiManager, each assigning its argument directly to the matching field. Call order does not
 * matter.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone;

import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager;
import com.velladex.groundcontrol.dji.DjiManager;

public final class FlyZonesPanelFragmentInjector {
  public static void injectDjiFlyZoneManager(FlyZonesPanelFragment target,
      DjiFlyZoneManager djiFlyZoneManager) {
    target.djiFlyZoneManager = djiFlyZoneManager;
  }

  public static void injectDjiManager(FlyZonesPanelFragment target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }
}
