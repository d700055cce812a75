/*
 * Binds the close button of the navigation panel layout to a FlightPlanNavPanelFragment.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightPlanNavPanelFragment_ViewBinding implements Unbinder {


  @UiThread
  public FlightPlanNavPanelFragment_ViewBinding(FlightPlanNavPanelFragment target,
                                                View source) {
    // The lookup throws if nav_panel_close is missing or is not an ImageView, so this constructor
    // never leaves closeButton null.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.nav_panel_close, "field 'closeButton'",
                           ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
