/*
 * Binds the environment-switch dialog's close icon, radio group and apply button from an inflated
 * view onto the fragment's fields. A missing id or a view of the wrong class throws at
 * construction, and the error names the field.
 */
package com.velladex.groundcontrol.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class EnvSwitchDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public EnvSwitchDialogFragment_ViewBinding(EnvSwitchDialogFragment target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.dialog_env_switch__close, "field 'closeButton'", ImageView.class);
    // The field named radioButton holds the whole RadioGroup, not a single button.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.dialog_env_switch__radio_group, "field 'radioButton'", RadioGroup.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.dialog_env_switch__apply, "field 'applyButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
