/*
 * Fills four fields of an AirspaceMapActivity: its map presenter, a user account helper,
 * preferences and a UI event publisher. Each static method is one assignment with no check, so
 * null is stored as given and a repeated call overwrites the earlier value.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap;

import com.velladex.groundcontrol.dji.account.UserAccountHelper;
import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class AirspaceMapActivityInjector {
  public static void injectBaseMapPresenter(AirspaceMapActivity instance,
      AirspaceMapPresenter baseMapPresenter) {
    instance.baseMapPresenter = baseMapPresenter;
  }

  public static void injectDjiAccountManager(AirspaceMapActivity instance,
      UserAccountHelper djiAccountManager) {
    instance.djiAccountManager = djiAccountManager;
  }

  public static void injectPrefs(AirspaceMapActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectUiEventBus(AirspaceMapActivity instance, EventPublisher uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }
}
