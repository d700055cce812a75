/*
 * Binds the four views of a FlightPlanChooseFragment layout to its fields by resource id, using
 * Butter Knife's required-view lookup.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightPlanChooseFragment_ViewBinding implements Unbinder {


  @UiThread
  public FlightPlanChooseFragment_ViewBinding(FlightPlanChooseFragment target, View source) {
    // Each lookup throws if source lacks the id, and the quoted field name appears in the error.
    // The layout must therefore contain all four ids.
    target.chooseGrid = Utils.findRequiredView(source, R.id.choose_grid, "field 'chooseGrid'");
    target.chooseWaypoint = Utils.findRequiredView(source, R.id.choose_waypoint, "field 'chooseWaypoint'");
    target.useKml = Utils.findRequiredView(source, R.id.use_kml, "field 'useKml'");
    target.useCSV = Utils.findRequiredView(source, R.id.use_csv, "field 'useCSV'");
  }

  @Override
  public void unbind() {
  }
}
