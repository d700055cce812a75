/*
 * Binds two AppWheelPicker fields, c1LeftOptionPicker and c2RightOptionPicker, of a
 * RcCustomizationSettingsFragment to their views by id.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.AppWheelPicker;

public final class RcCustomizationSettingsFragment_ViewBinding implements Unbinder {
  @UiThread
  public RcCustomizationSettingsFragment_ViewBinding(RcCustomizationSettingsFragment target,
      View source) {
    // Each lookup is independent, though a missing c2_right id throws before c1_left is looked up.
    target.c2RightOptionPicker = Utils.findRequiredViewAsType(source, R.id.c2_right, "field 'c2RightOptionPicker'", AppWheelPicker.class);
    target.c1LeftOptionPicker = Utils.findRequiredViewAsType(source, R.id.c1_left, "field 'c1LeftOptionPicker'", AppWheelPicker.class);
  }

  @Override
  public void unbind() {
  }
}
