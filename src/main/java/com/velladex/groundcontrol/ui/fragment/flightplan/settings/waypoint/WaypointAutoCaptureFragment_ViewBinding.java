/*
 * Binds the waypoint auto-capture layout to WaypointAutoCaptureFragment: a title, three radio
 * options, an interval SeekBar with its OptionView value and a done button. Each is found by id in
 * the given root, and any missing or mistyped view throws an exception.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class WaypointAutoCaptureFragment_ViewBinding implements Unbinder {
    @UiThread
    public WaypointAutoCaptureFragment_ViewBinding(WaypointAutoCaptureFragment target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.auto_capture_title, "field 'title'", TextView.class);
        // The none, time and distance radio buttons are separate fields. This binding sets no
        // checked state, so the initial selection does not come from here.
        target.noneOption = Utils.findRequiredViewAsType(source, R.id.none_auto_capture_radio_button, "field 'noneOption'", RadioButton.class);
        target.timeOption = Utils.findRequiredViewAsType(source, R.id.time_auto_capture_radio_button, "field 'timeOption'", RadioButton.class);
        target.distanceOption = Utils.findRequiredViewAsType(source, R.id.distance_auto_capture_radio_button, "field 'distanceOption'", RadioButton.class);
        target.intervalSeekBar = Utils.findRequiredViewAsType(source, R.id.interval_seek_bar, "field 'intervalSeekBar'", SeekBar.class);
        target.intervalValue = Utils.findRequiredViewAsType(source, R.id.interval_value, "field 'intervalValue'", OptionView.class);
        target.done = Utils.findRequiredViewAsType(source, R.id.auto_capture_done_button, "field 'done'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
