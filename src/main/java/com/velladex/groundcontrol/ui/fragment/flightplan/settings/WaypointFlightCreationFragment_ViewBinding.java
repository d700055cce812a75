/*
 * Binds the waypoint flight creation screen's controls into WaypointFlightCreationFragment fields,
 * extending the base settings binding so that the title and save button come from it. The controls
 * are plan mode radio buttons, gimbal and curved waypoint switches, a speed seek bar with its
 * value view, finish action, heading and signal loss radio choices, and the waypoint list button
 * with its container.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class WaypointFlightCreationFragment_ViewBinding extends MissionSettingsBaseFragment_ViewBinding {
  @UiThread
  public WaypointFlightCreationFragment_ViewBinding(WaypointFlightCreationFragment target,
      View source) {
    // Runs first so the shared title and save button are bound before the screen's own views; the
    // layout must therefore hold both sets of IDs.
    super(target, source);
    // A missing ID or a mismatched widget type makes Butterknife throw an exception that names the
    // field, so the layout and the field types must change together.
    target.waypointOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_waypoints, "field 'waypointOption'", RadioButton.class);
    target.poiOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_poi, "field 'poiOption'", RadioButton.class);
    target.recordOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_record, "field 'recordOption'", RadioButton.class);
    target.autoGimbalControlSwitch = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_auto_gimbal_control, "field 'autoGimbalControlSwitch'", SwitchCompat.class);
    target.curvedWpsSwitch = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_curved_waypoints, "field 'curvedWpsSwitch'", SwitchCompat.class);
    target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.wp_mission_speed, "field 'speedSeekBar'", SeekBar.class);
    target.speedValue = Utils.findRequiredViewAsType(source, R.id.wp_mission_speed_value, "field 'speedValue'", OptionView.class);
    target.finishedActionReturnHome = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_return_home, "field 'finishedActionReturnHome'", RadioButton.class);
    target.finishedActionHover = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_hover, "field 'finishedActionHover'", RadioButton.class);
    target.headingAutoOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_auto, "field 'headingAutoOption'", RadioButton.class);
    target.headingUseRcOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_use_rc, "field 'headingUseRcOption'", RadioButton.class);
    target.signalLossContinueFlightOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_signal_loss_continue_flight, "field 'signalLossContinueFlightOption'", RadioButton.class);
    target.signalLossReturnHomeOption = Utils.findRequiredViewAsType(source, R.id.wp_flight_creation_signal_loss_return_home, "field 'signalLossReturnHomeOption'", RadioButton.class);
    // The container is bound as a plain View, so any widget type passes, while the button is
    // checked as a Button.
    target.wpsListButtonContainer = Utils.findRequiredView(source, R.id.way_point_list_button_container, "field 'wpsListButtonContainer'");
    target.wpsListButton = Utils.findRequiredViewAsType(source, R.id.way_point_list_button, "field 'wpsListButton'", Button.class);
  }
}
