/*
 * Static setters store a DJI manager and an event publisher into the thermal settings fragment's
 * fields; the publisher goes into uiEventBus through setNavigator.
 */
package com.velladex.groundcontrol.ui.fragment;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;

public final class ThermalSettingsFragmentInjector {
  
  public static void setDjiManager(ThermalSettingsFragment view,
      DjiManager djiManager) {
    view.djiManager = djiManager;
  }
  
  public static void setNavigator(ThermalSettingsFragment view,
      EventPublisher navigator) {
    view.uiEventBus = navigator;
  }
}
