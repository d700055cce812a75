/*
 * Binds the CSV dialog's close icon, saved-plans label, plan list, empty-list label and the three
 * parts of its action button onto the dialog's fields. The list and the empty label are bound side
 * by side, so either can be shown. Each lookup throws if the id is missing or the view's class
 * does not match.
 */
package com.velladex.groundcontrol.ui.dialog.csv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class UseCSVDialog_ViewBinding implements Unbinder {
  @UiThread
  public UseCSVDialog_ViewBinding(UseCSVDialog target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.use_csv_close, "field 'closeButton'", ImageView.class);
    target.flightPlansSavedLabel = Utils.findRequiredViewAsType(source, R.id.text_flight_plans_saved, "field 'flightPlansSavedLabel'", TextView.class);
    target.flightPlansList = Utils.findRequiredViewAsType(source, R.id.use_csv_flight_plans, "field 'flightPlansList'", RecyclerView.class);
    target.noFlightPlansLabel = Utils.findRequiredViewAsType(source, R.id.use_csv_flight_plans_no_items, "field 'noFlightPlansLabel'", TextView.class);
    // The container is fetched as a plain View with no cast, so any layout type is accepted.
    target.actionButtonContainer = Utils.findRequiredView(source, R.id.button_use_csv_action_container, "field 'actionButtonContainer'");
    // The text and the icon are looked up as separate children inside the action button container.
    target.actionButtonText = Utils.findRequiredViewAsType(source, R.id.button_use_csv_action_text, "field 'actionButtonText'", TextView.class);
    target.actionButtonIcon = Utils.findRequiredViewAsType(source, R.id.button_use_csv_action_icon, "field 'actionButtonIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
