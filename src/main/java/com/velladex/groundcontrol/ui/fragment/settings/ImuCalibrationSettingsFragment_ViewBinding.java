/*
 * Binds the IMU calibration screen's views to an ImuCalibrationSettingsFragment by id inside the
 * constructor. The fields are two drone images, a title and a description, then three plain-View
 * sections for start, progress and info, each followed by the widgets typed for it. The
 * constructor must run before any of these fields is read.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ImuCalibrationSettingsFragment_ViewBinding implements Unbinder {
  @UiThread
  public ImuCalibrationSettingsFragment_ViewBinding(ImuCalibrationSettingsFragment target,
      View source) {
    target.droneImage = Utils.findRequiredViewAsType(source, R.id.imu_calibration_drone_image, "field 'droneImage'", ImageView.class);
    // A second drone image, droneImageProfile, is bound next to droneImage, and both must be
    // ImageView at their ids.
    target.droneImageProfile = Utils.findRequiredViewAsType(source, R.id.imu_calibration_drone_image_profile, "field 'droneImageProfile'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.imu_calibration_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.imu_calibration_description, "field 'description'", TextView.class);
    // The sections are fetched with findRequiredView, which checks presence only and performs no
    // cast.
    target.imuCalibrationStartSection = Utils.findRequiredView(source, R.id.imu_calibration_start_section, "field 'imuCalibrationStartSection'");
    target.imuCalibrateStartButton = Utils.findRequiredViewAsType(source, R.id.imu_calibrate_start, "field 'imuCalibrateStartButton'", Button.class);
    target.imuCalibrationProgressSection = Utils.findRequiredView(source, R.id.imu_calibration_progress_section, "field 'imuCalibrationProgressSection'");
    target.imuCalibrationProgressLabel = Utils.findRequiredViewAsType(source, R.id.imu_calibration_progress_label, "field 'imuCalibrationProgressLabel'", TextView.class);
    target.imuCalibrationProgress = Utils.findRequiredViewAsType(source, R.id.imu_calibration_progress, "field 'imuCalibrationProgress'", ProgressBar.class);
    target.imuCalibrationProgressValue = Utils.findRequiredViewAsType(source, R.id.imu_calibration_progress_value, "field 'imuCalibrationProgressValue'", TextView.class);
    target.imuCalibrationInfoSection = Utils.findRequiredView(source, R.id.imu_calibration_info_section, "field 'imuCalibrationInfoSection'");
    target.imuCalibrationInfo = Utils.findRequiredViewAsType(source, R.id.imu_calibration_info, "field 'imuCalibrationInfo'", TextView.class);
  }

  /**
   * Clears nothing, so the bound views stay referenced from the fragment after this returns.
   */
  @Override
  public void unbind() {
  }
}
