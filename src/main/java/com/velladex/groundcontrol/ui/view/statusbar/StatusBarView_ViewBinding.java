/*
 * Binds nine status bar widgets from source into the target. These are a drone info section, a
 * back icon, drone state text, satellite count text, a remote-controller signal icon and battery
 * text, plus a title section with its own back icon and title text.
 */
package com.velladex.groundcontrol.ui.view.statusbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class StatusBarView_ViewBinding implements Unbinder {
  @UiThread
  public StatusBarView_ViewBinding(StatusBarView target, View source) {
    // Both section containers are fetched as plain View. Image and text fields must match
    // ImageView or TextView, or an exception naming the field is thrown.
    target.droneInfoSection = Utils.findRequiredView(source, R.id.status_bar_drone_info_section, "field 'droneInfoSection'");
    // Unlike the prefixed ids around it, this one uses the plain id R.id.back, so it binds the
    // first view with that id found under source.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'actionBack'", ImageView.class);
    target.droneState = Utils.findRequiredViewAsType(source, R.id.drone_state, "field 'droneState'", TextView.class);
    target.satelliteCount = Utils.findRequiredViewAsType(source, R.id.satellite_count, "field 'satelliteCount'", TextView.class);
    target.rcSignalState = Utils.findRequiredViewAsType(source, R.id.radio_signal_state, "field 'rcSignalState'", ImageView.class);
    target.rcBatteryValue = Utils.findRequiredViewAsType(source, R.id.rc_battery_value, "field 'rcBatteryValue'", TextView.class);
    // Title fields start here, including a second back icon separate from actionBack.
    target.titleSection = Utils.findRequiredView(source, R.id.status_bar_title_section, "field 'titleSection'");
    target.titleSectionBack = Utils.findRequiredViewAsType(source, R.id.status_bar_title_section_back, "field 'titleSectionBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.status_bar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
