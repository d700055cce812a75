/*
 * Looks up the dialog's seven child views in the given root view by resource id and stores each in
 * the matching field of the dialog.
 */
package com.velladex.groundcontrol.ui.dialog.kml;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class UseKmlDialog_ViewBinding implements Unbinder {
  /**
   * Each required lookup throws if the id is missing or the view has another type, naming the
   * field in the message; lookups run in order, so the first failure leaves the later fields
   * unset.
   */
  @UiThread
  public UseKmlDialog_ViewBinding(UseKmlDialog target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.use_kml_close, "field 'closeButton'", ImageView.class);
    target.flightPlansSavedLabel = Utils.findRequiredViewAsType(source, R.id.text_flight_plans_saved, "field 'flightPlansSavedLabel'", TextView.class);
    target.flightPlansList = Utils.findRequiredViewAsType(source, R.id.use_kml_flight_plans, "field 'flightPlansList'", RecyclerView.class);
    target.noFlightPlansLabel = Utils.findRequiredViewAsType(source, R.id.use_kml_flight_plans_no_items, "field 'noFlightPlansLabel'", TextView.class);
    // Fetched as a plain View without a type check, so any view class at this id is accepted.
    target.actionButtonContainer = Utils.findRequiredView(source, R.id.button_use_kml_action_container, "field 'actionButtonContainer'");
    target.actionButtonText = Utils.findRequiredViewAsType(source, R.id.button_use_kml_action_text, "field 'actionButtonText'", TextView.class);
    target.actionButtonIcon = Utils.findRequiredViewAsType(source, R.id.button_use_kml_action_icon, "field 'actionButtonIcon'", ImageView.class);
  }

  /**
   * unbind does nothing, so the dialog's fields keep their views after it is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
