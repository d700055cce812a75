/*
 * Binds a drone speed view's widgets from source in two groups. The first is an overall section
 * with a speed text and its notation text. The second is a horizontal-and-vertical section with a
 * speed text and a notation text for each axis. All eight lookups run in this constructor.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class DroneSpeedView_ViewBinding implements Unbinder {
  @UiThread
  public DroneSpeedView_ViewBinding(DroneSpeedView target, View source) {
    // Section containers stay plain View, and the six value and notation fields must be TextView.
    // A missing id or a view of another class throws with the field name in its message.
    target.droneSpeedOverallSection = Utils.findRequiredView(source, R.id.drone_speed_overall_section, "field 'droneSpeedOverallSection'");
    target.droneSpeedOverall = Utils.findRequiredViewAsType(source, R.id.drone_speed_overall, "field 'droneSpeedOverall'", TextView.class);
    target.droneSpeedOverallNotation = Utils.findRequiredViewAsType(source, R.id.drone_speed_overall_notation, "field 'droneSpeedOverallNotation'", TextView.class);
    // Second group: one container, then the horizontal speed and notation pair, then the vertical
    // pair.
    target.droneSpeedHorizontalAndVerticalSection = Utils.findRequiredView(source, R.id.drone_speed_horizontal_and_vertical_section, "field 'droneSpeedHorizontalAndVerticalSection'");
    target.droneSpeedHorizontal = Utils.findRequiredViewAsType(source, R.id.drone_speed_horizontal, "field 'droneSpeedHorizontal'", TextView.class);
    target.droneSpeedHorizontalNotation = Utils.findRequiredViewAsType(source, R.id.drone_speed_horizontal_notation, "field 'droneSpeedHorizontalNotation'", TextView.class);
    target.droneSpeedVertical = Utils.findRequiredViewAsType(source, R.id.drone_speed_vertical, "field 'droneSpeedVertical'", TextView.class);
    target.droneSpeedVerticalNotation = Utils.findRequiredViewAsType(source, R.id.drone_speed_vertical_notation, "field 'droneSpeedVerticalNotation'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
