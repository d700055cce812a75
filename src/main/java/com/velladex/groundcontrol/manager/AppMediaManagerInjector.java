/*
 * Supplies an AppMediaManager with its DJI manager, preferences and UI event publisher by writing
 * each field directly. The three calls are independent, and none reads or checks the value it
 * stores.
 */
package com.velladex.groundcontrol.manager;

import com.velladex.groundcontrol.dji.DjiManager;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class AppMediaManagerInjector {
  public static void injectDjiManager(AppMediaManager instance, DjiManager djiManager) {
    instance.djiManager = djiManager;
  }

  public static void injectPrefs(AppMediaManager instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectUiEventBus(AppMediaManager instance, EventPublisher uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }
}
