/*
 * Binds the authorization result screen's authority, status, description and message texts and its
 * got-it button onto the fragment's fields. The lookups run in order, so when an id is missing the
 * fields above it are already set and the rest stay unassigned.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightAuthorizationResultFragment_ViewBinding implements Unbinder {
  @UiThread
  public FlightAuthorizationResultFragment_ViewBinding(FlightAuthorizationResultFragment target,
                                                       View source) {
    // Each text lookup checks that the view is a TextView and throws if it is not.
    target.authority = Utils.findRequiredViewAsType(source, R.id.flight_authority, "field 'authority'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.flight_status, "field 'status'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.flight_description, "field 'description'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.flight_message, "field 'message'", TextView.class);
    target.gotItButton = Utils.findRequiredViewAsType(source, R.id.got_it, "field 'gotItButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
