/*
 * Binds the compass calibration screen's views to a CompassCalibrationSettingsFragment by id, all
 * in one pass inside the constructor. Image, text and button fields get typed lookups, while the
 * three section fields take plain View lookups with no cast.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class CompassCalibrationSettingsFragment_ViewBinding implements Unbinder {
  @UiThread
  public CompassCalibrationSettingsFragment_ViewBinding(CompassCalibrationSettingsFragment target,
      View source) {
    target.droneImage = Utils.findRequiredViewAsType(source, R.id.compass_drone_image, "field 'droneImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.compass_calibration_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.compass_calibration_description, "field 'description'", TextView.class);
    // findRequiredView checks only that the id exists under source, with no type check, so any
    // View subclass in the layout satisfies it.
    target.compassCalibrationStartSection = Utils.findRequiredView(source, R.id.compass_calibration_start_section, "field 'compassCalibrationStartSection'");
    target.compassCalibrationStartButton = Utils.findRequiredViewAsType(source, R.id.compass_calibration_start, "field 'compassCalibrationStartButton'", Button.class);
    target.horizontalCalibrationSection = Utils.findRequiredView(source, R.id.horizontal_calibration_section, "field 'horizontalCalibrationSection'");
    // The per-step state images are typed as ImageView, so the layout must use an ImageView or a
    // subclass at these ids.
    target.horizontalCalibrationState = Utils.findRequiredViewAsType(source, R.id.horizontal_calibration_state, "field 'horizontalCalibrationState'", ImageView.class);
    target.verticalCalibrationSection = Utils.findRequiredView(source, R.id.vertical_calibration_section, "field 'verticalCalibrationSection'");
    target.verticalCalibrationState = Utils.findRequiredViewAsType(source, R.id.vertical_calibration_state, "field 'verticalCalibrationState'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
