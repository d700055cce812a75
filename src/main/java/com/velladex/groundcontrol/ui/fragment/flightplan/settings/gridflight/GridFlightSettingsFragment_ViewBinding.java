/*
 * Binds the basic grid-flight settings layout to GridFlightSettingsFragment by finding each view
 * by id in the supplied root. After the base binding sets the shared info view and restart
 * control, it assigns a SeekBar and OptionView pair for each of sidelap, frontlap, speed,
 * direction, margin, coverage buffer and altitude. It then binds single views for the recommended
 * speed, train follow, resolution and the advanced-options button. A missing id or mismatched
 * widget type stops the binding with an exception that names the field.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class GridFlightSettingsFragment_ViewBinding extends GridFlightSettingsBaseFragment_ViewBinding {
    @UiThread
    public GridFlightSettingsFragment_ViewBinding(GridFlightSettingsFragment target, View view) {
        // Runs the base binding first so flightInfoView and restartMission are set before the
        // grid-specific lookups.
        super(target, view);
        // Each setting is a SeekBar plus an OptionView found independently. This class sets no
        // listener or range, so the limits of the bar are whatever the layout declares.
        target.sidelapSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_sidelap, "field 'sidelapSeekBar'", SeekBar.class);
        target.sidelapValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_sidelap_value, "field 'sidelapValue'", OptionView.class);
        target.frontlapSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_frontlap, "field 'frontlapSeekBar'", SeekBar.class);
        target.frontlapValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_frontlap_value, "field 'frontlapValue'", OptionView.class);
        // recommendedSpeed is a plain TextView with no seek bar of its own, unlike the speed pair
        // bound next.
        target.recommendedSpeed = Utils.findRequiredViewAsType(view, R.id.grid_flight_recommended_speed, "field 'recommendedSpeed'", TextView.class);
        target.speedSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_speed, "field 'speedSeekBar'", SeekBar.class);
        target.speedValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_speed_value, "field 'speedValue'", OptionView.class);
        target.directionSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_direction, "field 'directionSeekBar'", SeekBar.class);
        target.directionValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_direction_value, "field 'directionValue'", OptionView.class);
        target.marginSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_margin, "field 'marginSeekBar'", SeekBar.class);
        target.marginValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_margin_value, "field 'marginValue'", OptionView.class);
        target.coverageBufferSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_coverage_buffer, "field 'coverageBufferSeekBar'", SeekBar.class);
        target.coverageBufferValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_coverage_buffer_value, "field 'coverageBufferValue'", OptionView.class);
        target.altitudeSeekBar = Utils.findRequiredViewAsType(view, R.id.grid_flight_altitude, "field 'altitudeSeekBar'", SeekBar.class);
        target.altitudeValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_altitude_value, "field 'altitudeValue'", OptionView.class);
        // trainFollowButton is bound as an ImageView rather than a Button, so the element under
        // this id must be an ImageView or one of its subclasses, such as ImageButton.
        target.trainFollowButton = Utils.findRequiredViewAsType(view, R.id.grid_flight_train_follow, "field 'trainFollowButton'", ImageView.class);
        target.resolutionValue = Utils.findRequiredViewAsType(view, R.id.grid_flight_resolution_value, "field 'resolutionValue'", TextView.class);
        // advancedOptions is bound as a Button, and no click handler is set on it here.
        target.advancedOptions = Utils.findRequiredViewAsType(view, R.id.grid_flight_advanced_options, "field 'advancedOptions'", Button.class);
    }
}
