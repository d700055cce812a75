/*
 * Binds the flight-authorization fragment's cancel view and continue button from an inflated view,
 * and throws if either id is missing.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightAuthorizationFragment_ViewBinding implements Unbinder {
  @UiThread
  public FlightAuthorizationFragment_ViewBinding(FlightAuthorizationFragment target, View source) {
    // findRequiredView returns a plain View with no cast, so the cancel view can be any widget
    // class in the layout.
    target.cancelAction = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction'");
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
