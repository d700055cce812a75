/*
 * Static setters give the fly fragment its DJI manager, its app preferences through setCommandBus
 * and an event publisher through setNavigator, each by direct assignment that overwrites any
 * earlier value.
 */
package com.velladex.groundcontrol.ui.fragment;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class FlyFragmentInjector {
  
  public static void setDjiManager(FlyFragment view, DjiManager djiManager) {
    view.djiManager = djiManager;
  }
  
  public static void setCommandBus(FlyFragment view, AppPreferences commandBus) {
    view.prefs = commandBus;
  }
  
  public static void setNavigator(FlyFragment view, EventPublisher navigator) {
    view.uiEventBus = navigator;
  }
}
