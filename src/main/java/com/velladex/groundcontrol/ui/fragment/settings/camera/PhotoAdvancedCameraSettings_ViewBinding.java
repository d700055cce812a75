/*
 * Binds the photo camera settings views: focus mode, frequency and histogram radio buttons, a
 * gimbal attitude switch and a zoom speed wheel picker. Each is fetched by id and checked against
 * its expected class before being stored on PhotoAdvancedCameraSettings. A missing or mistyped
 * view throws from this constructor, so the fields after it stay unassigned.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.AppWheelPicker;

public final class PhotoAdvancedCameraSettings_ViewBinding implements Unbinder {
    @UiThread
    public PhotoAdvancedCameraSettings_ViewBinding(PhotoAdvancedCameraSettings target, View source) {
        target.focusAuto = Utils.findRequiredViewAsType(source, R.id.focus_auto, "field 'focusAuto'", RadioButton.class);
        target.focusManual = Utils.findRequiredViewAsType(source, R.id.focus_manual, "field 'focusManual'", RadioButton.class);
        target.focusContAuto = Utils.findRequiredViewAsType(source, R.id.focus_cont_auto, "field 'focusContAuto'", RadioButton.class);
        // The three frequency buttons line up with the three LightbridgeFrequencyBand entries that
        // FocusAndFrequencySwitchMaps numbers 1 to 3.
        target.frequency24 = Utils.findRequiredViewAsType(source, R.id.frequency_24, "field 'frequency24'", RadioButton.class);
        target.frequency57 = Utils.findRequiredViewAsType(source, R.id.frequency_57, "field 'frequency57'", RadioButton.class);
        target.frequency58 = Utils.findRequiredViewAsType(source, R.id.frequency_58, "field 'frequency58'", RadioButton.class);
        target.histogramAlpha = Utils.findRequiredViewAsType(source, R.id.histogram_alpha, "field 'histogramAlpha'", RadioButton.class);
        target.histogramRgb = Utils.findRequiredViewAsType(source, R.id.histogram_rgb, "field 'histogramRgb'", RadioButton.class);
        target.histogramLight = Utils.findRequiredViewAsType(source, R.id.histogram_light, "field 'histogramLight'", RadioButton.class);
        target.gimbalAttitude = Utils.findRequiredViewAsType(source, R.id.gimbal_attitude, "field 'gimbalAttitude'", Switch.class);
        // AppWheelPicker is this app's own view class, so the layout must declare that class or a
        // subclass for the type check to pass.
        target.cameraZoomSpeedPicker = Utils.findRequiredViewAsType(source, R.id.camera_zoom_speed_picker, "field 'cameraZoomSpeedPicker'", AppWheelPicker.class);
    }

    @Override
    public void unbind() {
        // Bound views are kept on the target.
    }

}
