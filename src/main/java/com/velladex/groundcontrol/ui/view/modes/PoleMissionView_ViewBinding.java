/*
 * Wires a PoleMissionView to its layout: one untyped section container, two buttons and an
 * EditText for the pole id. Each lookup is required, so a missing id or wrong widget type makes
 * the constructor throw.
 */
package com.velladex.groundcontrol.ui.view.modes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class PoleMissionView_ViewBinding implements Unbinder {
  @UiThread
  public PoleMissionView_ViewBinding(PoleMissionView target, View source) {
    // The section is kept as a plain View with no type check.
    target.setPoleSection = Utils.findRequiredView(source, R.id.set_pole_container, "field 'setPoleSection'");
    target.cancelSetPoleButton = Utils.findRequiredViewAsType(source, R.id.set_pole_cancel, "field 'cancelSetPoleButton'", Button.class);
    target.setPoleButton = Utils.findRequiredViewAsType(source, R.id.set_pole, "field 'setPoleButton'", Button.class);
    target.poleIDEdit = Utils.findRequiredViewAsType(source, R.id.pole_id, "field 'poleIDEdit'", EditText.class);
  }

  /**
   * Has nothing to release, and leaves all four fields set.
   */
  @Override
  public void unbind() {
  }
}
