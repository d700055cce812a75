/*
 * Static setters that copy one supplied dependency each into a package-visible field of a
 * CreateMissionActivity, with no null check, so a repeat call replaces the earlier value.
 */
package com.velladex.groundcontrol.ui.activity.mission;

import com.velladex.groundcontrol.event.EventPublisher;
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class CreateMissionActivityInjector {
  public static void injectAirspaceMapView(CreateMissionActivity target,
      AirspaceMapPresenter mapPresenter) {
    target.mapPresenter = mapPresenter;
  }

  /**
   * Assigns the AppPreferences argument to the activity's settings field.
   */
  public static void injectSchedulerProvider(CreateMissionActivity target, AppPreferences settings) {
    target.settings = settings;
  }

  public static void injectPresenter(CreateMissionActivity target,
      CreateMissionPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectLocationProvider(CreateMissionActivity target,
      EventPublisher uiEventBus) {
    target.uiEventBus = uiEventBus;
  }
}
