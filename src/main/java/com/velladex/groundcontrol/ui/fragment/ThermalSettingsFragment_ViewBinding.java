/*
 * Binds the thermal settings screen's thirty-six views to fragment fields: a close button, radio
 * buttons for region of interest, gain and measurement modes, and name labels with wheel pickers
 * for color palette and photo file format. It also binds a display mode group whose MSX and
 * picture-in-picture sections have their own containers, seek bars and a three-by-three grid of
 * toggle buttons. Every lookup is required, so a layout missing any id or holding a different type
 * stops binding with an exception.
 */
package com.velladex.groundcontrol.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.AppWheelPicker;

public final class ThermalSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fields are filled in this order; after a failed lookup the remaining fields stay unset, and
   * the quoted field name appears only in the exception message.
   */
  @UiThread
  public ThermalSettingsFragment_ViewBinding(ThermalSettingsFragment target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.thermal_settings_close, "field 'closeButton'", ImageView.class);
    // The three ROI options are bound as separate RadioButtons with no group, unlike display mode,
    // whose RadioGroup is bound as well.
    target.roiOptionFull = Utils.findRequiredViewAsType(source, R.id.thermal_roi_option_full, "field 'roiOptionFull'", RadioButton.class);
    target.roiOptionPercent33 = Utils.findRequiredViewAsType(source, R.id.thermal_roi_option_percent_33, "field 'roiOptionPercent33'", RadioButton.class);
    target.roiOptionPercent50 = Utils.findRequiredViewAsType(source, R.id.thermal_roi_option_percent_50, "field 'roiOptionPercent50'", RadioButton.class);
    target.gainModeAuto = Utils.findRequiredViewAsType(source, R.id.gain_mode_option_auto, "field 'gainModeAuto'", RadioButton.class);
    target.gainModeLow = Utils.findRequiredViewAsType(source, R.id.gain_mode_option_low, "field 'gainModeLow'", RadioButton.class);
    target.gainModeHigh = Utils.findRequiredViewAsType(source, R.id.gain_mode_option_high, "field 'gainModeHigh'", RadioButton.class);
    target.measurementModeDisabled = Utils.findRequiredViewAsType(source, R.id.measurement_mode_option_disabled, "field 'measurementModeDisabled'", RadioButton.class);
    target.measurementModeSpot = Utils.findRequiredViewAsType(source, R.id.measurement_mode_option_spot, "field 'measurementModeSpot'", RadioButton.class);
    target.colorPaletteName = Utils.findRequiredViewAsType(source, R.id.color_palette_name, "field 'colorPaletteName'", TextView.class);
    target.colorPalettePicker = Utils.findRequiredViewAsType(source, R.id.color_palette_picker, "field 'colorPalettePicker'", AppWheelPicker.class);
    target.displayModeName = Utils.findRequiredViewAsType(source, R.id.display_mode_name, "field 'displayModeName'", TextView.class);
    // The group is bound alongside its four options rgb, if, msx and pip; pip is bound further
    // down, after the MSX controls.
    target.displayModeOptions = Utils.findRequiredViewAsType(source, R.id.display_mode_options, "field 'displayModeOptions'", RadioGroup.class);
    target.displayModeOptionRgb = Utils.findRequiredViewAsType(source, R.id.display_mode_option_rgb, "field 'displayModeOptionRgb'", RadioButton.class);
    target.displayModeOptionIf = Utils.findRequiredViewAsType(source, R.id.display_mode_option_if, "field 'displayModeOptionIf'", RadioButton.class);
    target.displayModeOptionMsx = Utils.findRequiredViewAsType(source, R.id.display_mode_option_msx, "field 'displayModeOptionMsx'", RadioButton.class);
    // displayModeMsxContainer, msxLevelContainer and displayModePipContainer are plain Views with
    // no type check, so any view class at those ids is accepted.
    target.displayModeMsxContainer = Utils.findRequiredView(source, R.id.display_mode_msx_container, "field 'displayModeMsxContainer'");
    target.msxLabel = Utils.findRequiredViewAsType(source, R.id.msx_label, "field 'msxLabel'", TextView.class);
    target.msxLevelContainer = Utils.findRequiredView(source, R.id.msx_level_container, "field 'msxLevelContainer'");
    // Three SeekBars are bound here and below: msxLevelSeekBar and the horizontal and vertical
    // dual feed alignment bars; their ranges are not set by this code.
    target.msxLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.msx_level, "field 'msxLevelSeekBar'", SeekBar.class);
    target.msxLevelLabel = Utils.findRequiredViewAsType(source, R.id.msx_level_label, "field 'msxLevelLabel'", TextView.class);
    target.dualFeedAlignmentHSeekBar = Utils.findRequiredViewAsType(source, R.id.dual_feed_alignment_h_level, "field 'dualFeedAlignmentHSeekBar'", SeekBar.class);
    target.dualFeedAlignmentVSeekBar = Utils.findRequiredViewAsType(source, R.id.dual_feed_alignment_v_level, "field 'dualFeedAlignmentVSeekBar'", SeekBar.class);
    target.displayModeOptionPip = Utils.findRequiredViewAsType(source, R.id.display_mode_option_pip, "field 'displayModeOptionPip'", RadioButton.class);
    target.displayModePipContainer = Utils.findRequiredView(source, R.id.display_mode_pip_container, "field 'displayModePipContainer'");
    // Nine ToggleButtons, one per cell of a three-by-three grid named by row (top, center, bottom)
    // then column (left, center, right); each must exist in the layout.
    target.pipTopLeft = Utils.findRequiredViewAsType(source, R.id.pip_top_left, "field 'pipTopLeft'", ToggleButton.class);
    target.pipTopCenter = Utils.findRequiredViewAsType(source, R.id.pip_top_center, "field 'pipTopCenter'", ToggleButton.class);
    target.pipTopRight = Utils.findRequiredViewAsType(source, R.id.pip_top_right, "field 'pipTopRight'", ToggleButton.class);
    target.pipCenterLeft = Utils.findRequiredViewAsType(source, R.id.pip_center_left, "field 'pipCenterLeft'", ToggleButton.class);
    target.pipCenterCenter = Utils.findRequiredViewAsType(source, R.id.pip_center_center, "field 'pipCenterCenter'", ToggleButton.class);
    target.pipCenterRight = Utils.findRequiredViewAsType(source, R.id.pip_center_right, "field 'pipCenterRight'", ToggleButton.class);
    target.pipBottomLeft = Utils.findRequiredViewAsType(source, R.id.pip_bottom_left, "field 'pipBottomLeft'", ToggleButton.class);
    target.pipBottomCenter = Utils.findRequiredViewAsType(source, R.id.pip_bottom_center, "field 'pipBottomCenter'", ToggleButton.class);
    target.pipBottomRight = Utils.findRequiredViewAsType(source, R.id.pip_bottom_right, "field 'pipBottomRight'", ToggleButton.class);
    // The file format label and picker are the last bindings, so they are among the fields left
    // unset when any earlier lookup fails.
    target.photoFileFormatName = Utils.findRequiredViewAsType(source, R.id.photo_file_format_name, "field 'photoFileFormatName'", TextView.class);
    target.photoFileFormatPicker = Utils.findRequiredViewAsType(source, R.id.photo_file_format_picker, "field 'photoFileFormatPicker'", AppWheelPicker.class);
  }

  /**
   * unbind is empty: it does not null the fields, so the fragment keeps its view references after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
