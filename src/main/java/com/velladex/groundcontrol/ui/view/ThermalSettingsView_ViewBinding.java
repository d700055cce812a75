/*
 * Assigns the measurement-mode and display-mode TextViews found under a source view to a
 * ThermalSettingsView.
 */
package com.velladex.groundcontrol.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;

public final class ThermalSettingsView_ViewBinding implements Unbinder {
  @UiThread
  public ThermalSettingsView_ViewBinding(ThermalSettingsView target, View source) {
    // Both ids must resolve to TextViews; if this first lookup throws, displayModeLabel is never
    // set.
    target.measurementModeLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.measurement_mode, "field 'measurementModeLabel'", TextView.class);
    target.displayModeLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.display_mode, "field 'displayModeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
