/*
 * Binds the advanced grid-flight settings layout to the fields of a
 * GridFlightAdvancedSettingsFragment by looking up each view by resource id inside the given root
 * view. The parent binding runs first and fills the fields shared by the grid-flight screens. This
 * constructor then adds the gimbal angle control, five radio options, two switches and the start
 * and end row steppers. Every lookup is required, so a layout that lacks one of these ids, or
 * holds another widget type under it, makes construction fail instead of leaving a null field.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class GridFlightAdvancedSettingsFragment_ViewBinding extends GridFlightSettingsBaseFragment_ViewBinding {
    @UiThread
    public GridFlightAdvancedSettingsFragment_ViewBinding(GridFlightAdvancedSettingsFragment target, View view) {
        // Must come first: the base binding sets flightInfoView and restartMission and passes on
        // to MissionSettingsBaseFragment_ViewBinding before the fields specific to this screen are
        // assigned.
        super(target, view);
        // The string argument only names the field in the exception ButterKnife raises when the id
        // is absent or the view has another type. It has no effect on a successful lookup.
        target.gimbalAngleSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_gimbal_angle, "field 'gimbalAngleSeekBar'", SeekBar.class);
        // The seek bar and its OptionView are found separately and nothing here links them, so
        // this binding does not keep the shown value in step with the bar.
        target.gimbalAngleValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_gimbal_angle_value, "field 'gimbalAngleValue'", OptionView.class);
        // The five radio buttons are bound as separate fields. Any grouping into exclusive choices
        // comes from the layout, not from this binding.
        target.parallelOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_parallel, "field 'parallelOption'", RadioButton.class);
        target.perpendicularOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_perpendicular, "field 'perpendicularOption'", RadioButton.class);
        // The id is looked up exactly as it is spelled in R.id, so renaming it in the layout means
        // changing this line too.
        target.courseAlignedOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_course_alighed, "field 'courseAlignedOption'", RadioButton.class);
        target.returnHomeOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_return_home, "field 'returnHomeOption'", RadioButton.class);
        target.hoverOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_hover, "field 'hoverOption'", RadioButton.class);
        target.crosshatchOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_crosshatch, "field 'crosshatchOption'", SwitchCompat.class);
        target.switchStartingWpOption = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_switch_starting_wp, "field 'switchStartingWpOption'", SwitchCompat.class);
        // Each row stepper is a left ImageButton, a TextView value and a right ImageButton. Only
        // the views are found here, and no listeners are attached.
        target.startRowLeft = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_start_row_left, "field 'startRowLeft'", ImageButton.class);
        target.startRowValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_start_row_value, "field 'startRowValue'", TextView.class);
        target.startRowRight = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_start_row_right, "field 'startRowRight'", ImageButton.class);
        target.endRowLeft = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_end_row_left, "field 'endRowLeft'", ImageButton.class);
        target.endRowValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_end_row_value, "field 'endRowValue'", TextView.class);
        target.endRowRight = Utils.findRequiredViewAsType(view, R.id.grid_flight_starting_end_row_right, "field 'endRowRight'", ImageButton.class);
    }
}
