/*
 * Binds the gimbal calibration screen's views to a GimbalCalibrationSettingsFragment. The fields
 * are a recenter button, a start section, an auto-calibrate button, and a progress section with a
 * label, a ProgressBar and a text value.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class GimbalCalibrationSettingsFragment_ViewBinding implements Unbinder {
  @UiThread
  public GimbalCalibrationSettingsFragment_ViewBinding(GimbalCalibrationSettingsFragment target,
      View source) {
    target.recenterGimbalButton = Utils.findRequiredViewAsType(source, R.id.recenter_gimbal, "field 'recenterGimbalButton'", Button.class);
    // The two sections are bound as plain Views with no type check, so any container type at these
    // ids is accepted.
    target.gimbalCalibrationStart = Utils.findRequiredView(source, R.id.gimbal_calibration_start_section, "field 'gimbalCalibrationStart'");
    target.autoCalibrateGimbalButton = Utils.findRequiredViewAsType(source, R.id.auto_calibrate_gimbal, "field 'autoCalibrateGimbalButton'", Button.class);
    target.gimbalCalibrationProgressSection = Utils.findRequiredView(source, R.id.gimbal_calibration_progress_section, "field 'gimbalCalibrationProgressSection'");
    target.gimbalCalibrationLabel = Utils.findRequiredViewAsType(source, R.id.gimbal_calibration_progress_label, "field 'gimbalCalibrationLabel'", TextView.class);
    // Progress appears twice, as a ProgressBar and as text, and both ids must be present for
    // construction to succeed.
    target.gimbalCalibrationProgress = Utils.findRequiredViewAsType(source, R.id.gimbal_calibration_progress, "field 'gimbalCalibrationProgress'", ProgressBar.class);
    target.calibrationProgressValue = Utils.findRequiredViewAsType(source, R.id.calibrating_progress_value, "field 'calibrationProgressValue'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
