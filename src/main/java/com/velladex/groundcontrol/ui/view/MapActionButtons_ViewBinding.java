/*
 * Binds the three map action icons (switch map mode, move to current location, toggle
 * current-location visibility) from a source view to the ImageView fields of a MapActionButtons.
 */
package com.velladex.groundcontrol.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;

public final class MapActionButtons_ViewBinding implements Unbinder {
  @UiThread
  public MapActionButtons_ViewBinding(MapActionButtons target, View source) {
    // Each lookup throws if the id is absent or the view is not an ImageView, so the layout must
    // contain all three icons.
    target.actionSwitchMapMode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_switch_map_mode, "field 'actionSwitchMapMode'", ImageView.class);
    target.actionMoveToCurrentLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_move_to_current_location, "field 'actionMoveToCurrentLocation'", ImageView.class);
    target.actionSwitchVisibilityCurrentLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_switch_visibility_current_location, "field 'actionSwitchVisibilityCurrentLocation'", ImageView.class);
  }

  /**
   * The body is empty, so calling unbind leaves the target's fields holding their views.
   */
  @Override
  public void unbind() {
  }
}
