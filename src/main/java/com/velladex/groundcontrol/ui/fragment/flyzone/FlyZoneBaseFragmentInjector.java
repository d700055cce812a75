/*
 * A static setter stores the given DjiManager in a FlyZoneBaseFragment's djiManager field.
 */
package com.velladex.groundcontrol.ui.fragment.flyzone;

import com.velladex.groundcontrol.dji.DjiManager;

public final class FlyZoneBaseFragmentInjector {
  public static void injectDjiManager(FlyZoneBaseFragment target, DjiManager djiManager) {
    target.djiManager = djiManager;
  }
}
