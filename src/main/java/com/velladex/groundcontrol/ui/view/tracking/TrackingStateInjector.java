/*
 * Sets a tracking presenter's camera modes and app preferences fields. The preferences object is
 * stored in the field named sharedPreferencesModule.
 */
package com.velladex.groundcontrol.ui.view.tracking;

import com.velladex.groundcontrol.dji.DjiCameraModes;
import com.velladex.groundcontrol.util.prefs.AppPreferences;

public final class TrackingStateInjector {
  public static void injectDjiCameraModes(TrackingPresenter target, DjiCameraModes value) {
    target.djiCameraModes = value;
  }

  public static void injectAppPreferences(TrackingPresenter target, AppPreferences value) {
    target.sharedPreferencesModule = value;
  }
}
