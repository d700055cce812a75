/*
 * Finds a drone battery view's widgets under source and assigns each to the matching target field.
 * These are an overall section with one value text, and a dual section with two value texts.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class DroneBatteryView_ViewBinding implements Unbinder {
  @UiThread
  public DroneBatteryView_ViewBinding(DroneBatteryView target, View source) {
    // Sections are fetched as plain View, while value fields must be TextView. A missing id or a
    // wrong type throws, and the message names the field.
    target.overallBatterySection = Utils.findRequiredView(source, R.id.drone_overall_battery_section, "field 'overallBatterySection'");
    target.overallBattery = Utils.findRequiredViewAsType(source, R.id.drone_overall_battery_value, "field 'overallBattery'", TextView.class);
    target.dualBatterySection = Utils.findRequiredView(source, R.id.drone_dual_battery_section, "field 'dualBatterySection'");
    target.dualBattery1 = Utils.findRequiredViewAsType(source, R.id.drone_dual_battery_1_value, "field 'dualBattery1'", TextView.class);
    target.dualBattery2 = Utils.findRequiredViewAsType(source, R.id.drone_dual_battery_2_value, "field 'dualBattery2'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
