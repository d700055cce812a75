/*
 * Wires the drone camera settings screen to its layout. Each view is found by resource id, checked
 * against the expected widget class and stored in a field of DroneAdvancedCameraSettings. The
 * constructor needs the already inflated layout as source and must be done before the fragment
 * reads any of these fields. unbind leaves them set.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class DroneAdvancedCameraSettings_ViewBinding implements Unbinder {
    @UiThread
    public DroneAdvancedCameraSettings_ViewBinding(DroneAdvancedCameraSettings target, View source) {
        // There are three radio buttons for the head LEDs: on, auto off and off. Any rule that
        // only one is checked comes from the layout, not from this code.
        target.headsLedsOn = Utils.findRequiredViewAsType(source, R.id.head_leds_on, "field 'headsLedsOn'", RadioButton.class);
        target.headsLedsAutoOff = Utils.findRequiredViewAsType(source, R.id.head_leds_auto_off, "field 'headsLedsAutoOff'", RadioButton.class);
        target.headsLedsOff = Utils.findRequiredViewAsType(source, R.id.head_leds_off, "field 'headsLedsOff'", RadioButton.class);
        // The gimbal mode buttons are bound in the order follow, free, FPV. This is the same order
        // in which GimbalModeSwitchMap numbers YAW_FOLLOW, FREE and FPV from 1 to 3.
        target.gimballModeFollow = Utils.findRequiredViewAsType(source, R.id.gimbal_mode_follow, "field 'gimballModeFollow'", RadioButton.class);
        target.gimballModeFree = Utils.findRequiredViewAsType(source, R.id.gimbal_mode_free, "field 'gimballModeFree'", RadioButton.class);
        target.gimballModeFpv = Utils.findRequiredViewAsType(source, R.id.gimbal_mode_fpv, "field 'gimballModeFpv'", RadioButton.class);
        target.gimbalReset = Utils.findRequiredViewAsType(source, R.id.gimbal_reset, "field 'gimbalReset'", Button.class);
        target.gimbalAdjustLeft = Utils.findRequiredViewAsType(source, R.id.gimbal_adjust_left, "field 'gimbalAdjustLeft'", ImageView.class);
        target.gimbalAdjustRight = Utils.findRequiredViewAsType(source, R.id.gimbal_adjust_right, "field 'gimbalAdjustRight'", ImageView.class);
        // The offset label is requested as a Button, so the layout element must be a Button or a
        // subclass of it, or the lookup throws.
        target.gimbalOffsetLabel = Utils.findRequiredViewAsType(source, R.id.gimbal_offset_label, "field 'gimbalOffsetLabel'", Button.class);
        // Obstacle avoidance is turned on and off by a Switch, while whether it is displayed is
        // chosen with the two radio buttons that follow.
        target.obstacleAvoidanceOption = Utils.findRequiredViewAsType(source, R.id.obstacle_avoidance, "field 'obstacleAvoidanceOption'", Switch.class);
        target.obstacleAvoidanceDisplay = Utils.findRequiredViewAsType(source, R.id.obstacle_avoidance_display, "field 'obstacleAvoidanceDisplay'", RadioButton.class);
        target.obstacleAvoidanceNotDisplay = Utils.findRequiredViewAsType(source, R.id.obstacle_avoidance_not_display, "field 'obstacleAvoidanceNotDisplay'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Bound views are kept on the target.
    }

}
