/*
 * Wires a ModesView to its layout: the constructor finds seven favorite toggle buttons and two
 * embedded mission views by resource id and assigns each to its field. Every lookup is required,
 * so a layout that lacks one of these ids, or holds a different widget type there, makes the
 * constructor throw instead of leaving a null field to fail later.
 */
package com.velladex.groundcontrol.ui.view.modes;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ModesView_ViewBinding implements Unbinder {
  @UiThread
  public ModesView_ViewBinding(ModesView target, View source) {
    // The quoted string only names the field in the error raised when a lookup fails, and has no
    // effect on which view is found.
    target.tripodFavoriteButton = Utils.findRequiredViewAsType(source, R.id.tripod_favorite_button, "field 'tripodFavoriteButton'", ToggleButton.class);
    target.spotlightFavoriteButton = Utils.findRequiredViewAsType(source, R.id.spotlight_favorite_button, "field 'spotlightFavoriteButton'", ToggleButton.class);
    target.spotlightFavoriteProButton = Utils.findRequiredViewAsType(source, R.id.spotlight_pro_favorite_button, "field 'spotlightFavoriteProButton'", ToggleButton.class);
    target.profileFavoriteButton = Utils.findRequiredViewAsType(source, R.id.profile_favorite_button, "field 'profileFavoriteButton'", ToggleButton.class);
    target.traceFavoriteButton = Utils.findRequiredViewAsType(source, R.id.trace_favorite_button, "field 'traceFavoriteButton'", ToggleButton.class);
    target.poiFavoriteButton = Utils.findRequiredViewAsType(source, R.id.poi_favorite_button, "field 'poiFavoriteButton'", ToggleButton.class);
    target.poleFavoriteButton = Utils.findRequiredViewAsType(source, R.id.pole_favorite_button, "field 'poleFavoriteButton'", ToggleButton.class);
    // Both mission views are custom classes of this package, so the layout must declare
    // PoiMissionView and PoleMissionView at these ids for the type check to pass.
    target.poiMissionView = Utils.findRequiredViewAsType(source, R.id.poi_mission_view, "field 'poiMissionView'", PoiMissionView.class);
    target.poleMissionView = Utils.findRequiredViewAsType(source, R.id.pole_mission_view, "field 'poleMissionView'", PoleMissionView.class);
  }

  /**
   * Has nothing to release, and leaves all nine fields set.
   */
  @Override
  public void unbind() {
  }
}
