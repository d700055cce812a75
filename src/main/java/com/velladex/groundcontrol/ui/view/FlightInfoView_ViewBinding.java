/*
 * Finds the flight readouts (altitude, elapsed-time chronometer, rthDistance, coverage, imagery)
 * and a switch icon under a source view, and assigns them to a FlightInfoView. Lookups run in the
 * order shown, and the first missing or wrongly typed view throws, leaving later fields unset.
 */
package com.velladex.groundcontrol.ui.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;

public final class FlightInfoView_ViewBinding implements Unbinder {
  @UiThread
  public FlightInfoView_ViewBinding(FlightInfoView target, View source) {
    target.altitude = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_altitude, "field 'altitude'", TextView.class);
    // Chronometer is the requested class here, so the view at this id must be a Chronometer or a
    // subclass of it.
    target.elapsedTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_elapsed_time, "field 'elapsedTime'", Chronometer.class);
    target.rthDistance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_rth_distance, "field 'rthDistance'", TextView.class);
    // The two container lookups use findRequiredView with no class, so they return a plain View
    // and skip the type check.
    target.coverageContainer = butterknife.internal.Utils.findRequiredView(source, R.id.flight_coverage_container, "field 'coverageContainer'");
    target.coverage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_coverage, "field 'coverage'", TextView.class);
    target.imageryContainer = butterknife.internal.Utils.findRequiredView(source, R.id.flight_imagery_imagery_container, "field 'imageryContainer'");
    target.imagery = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_imagery, "field 'imagery'", TextView.class);
    target.switchElapsedTimeIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_switch_elapsed_time, "field 'switchElapsedTimeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
