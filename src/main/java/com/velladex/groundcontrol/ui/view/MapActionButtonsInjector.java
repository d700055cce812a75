/*
 * Static setters that give a MapActionButtons its AppPreferences and an EventPublisher, each
 * written to one field with no null check.
 */
package com.velladex.groundcontrol.ui.view;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class MapActionButtonsInjector {
  public static void injectPrefs(MapActionButtons instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  /**
   * The publisher is stored in the field uiEventBus.
   */
  public static void injectEventPublisher(MapActionButtons instance, EventPublisher eventPublisher) {
    instance.uiEventBus = eventPublisher;
  }
}
