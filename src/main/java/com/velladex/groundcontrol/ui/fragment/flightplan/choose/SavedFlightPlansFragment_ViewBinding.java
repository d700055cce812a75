/*
 * Binds the saved flight plans RecyclerView to a SavedFlightPlansFragment.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class SavedFlightPlansFragment_ViewBinding implements Unbinder {


  @UiThread
  public SavedFlightPlansFragment_ViewBinding(SavedFlightPlansFragment target,
                                              View source) {
    // Throws if saved_flight_plans is missing from source or is not a RecyclerView. No adapter or
    // layout manager is set here.
    target.flightPlans = Utils.findRequiredViewAsType(source, R.id.saved_flight_plans, "field 'flightPlans'",
                           RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
