/*
 * Binds the nearby flight plan list, its progress view and the empty-list label of a
 * NearbyFlightPlansFragment layout.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class NearbyFlightPlansFragment_ViewBinding implements Unbinder {


  @UiThread
  public NearbyFlightPlansFragment_ViewBinding(NearbyFlightPlansFragment target,
                                               View source) {
    target.nearbyFlightPlans = Utils.findRequiredViewAsType(source, R.id.nearby_flight_plans, "field 'nearbyFlightPlans'",
                                 RecyclerView.class);
    // progressView is looked up without a type, so any View class works for it. The list and label
    // lookups also check that their views are a RecyclerView and a TextView.
    target.progressView = Utils.findRequiredView(source, R.id.nearby_flight_plans_progress, "field 'progressView'");
    target.noNearbyFlightPlansLabel = Utils.findRequiredViewAsType(source, R.id.no_nearby_plans_label, "field 'noNearbyFlightPlansLabel'",
                                        TextView.class);
  }

  @Override
  public void unbind() {
  }
}
