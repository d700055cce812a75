/*
 * Wires the views of the camera and imagery settings screen into the fields of a
 * CameraAndImageryFragment by looking each one up by resource id under a given root view. The
 * constructor does all the work in one pass, so it must run after that root view exists and before
 * the fragment reads any of these fields. unbind does no work.
 */
package com.velladex.groundcontrol.ui.fragment.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.AppWheelPicker;

public final class CameraAndImageryFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup goes through Butter Knife's Utils, which throws an IllegalStateException naming
   * the quoted field when the id is absent under source or the view there has another type. A
   * layout change that drops or retypes one of these ids therefore fails here rather than later.
   */
  @UiThread
  public CameraAndImageryFragment_ViewBinding(CameraAndImageryFragment target, View source) {
    target.rcHdmiLinkDescription = Utils.findRequiredViewAsType(source, R.id.rc_hdmi_link_description, "field 'rcHdmiLinkDescription'", TextView.class);
    target.rcHdmiLinkEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.rc_hdmi_link, "field 'rcHdmiLinkEnabledSwitch'", SwitchCompat.class);
    target.videoPortPortDescription = Utils.findRequiredViewAsType(source, R.id.video_output_port, "field 'videoPortPortDescription'", TextView.class);
    target.hdmiOption = Utils.findRequiredViewAsType(source, R.id.hdmi_option, "field 'hdmiOption'", RadioButton.class);
    target.sdiOption = Utils.findRequiredViewAsType(source, R.id.sdi_option, "field 'sdiOption'", RadioButton.class);
    target.videoPortOutputSettingsDescription = Utils.findRequiredViewAsType(source, R.id.video_port_output_settings_description, "field 'videoPortOutputSettingsDescription'", TextView.class);
    // The wheel pickers are cast to the app's own AppWheelPicker, so the layout must declare that
    // class, or a subclass, at these ids for the cast to pass.
    target.videoPortOutputSettingsPicker = Utils.findRequiredViewAsType(source, R.id.video_port_picker, "field 'videoPortOutputSettingsPicker'", AppWheelPicker.class);
    target.autoUploadLowResolutionsPhotosSwitch = Utils.findRequiredViewAsType(source, R.id.auto_upload_low_resolution_photos, "field 'autoUploadLowResolutionsPhotosSwitch'", SwitchCompat.class);
    target.displayExposureSwitch = Utils.findRequiredViewAsType(source, R.id.display_exposure, "field 'displayExposureSwitch'", SwitchCompat.class);
    target.autoQuickspinDescription = Utils.findRequiredViewAsType(source, R.id.automatic_quickspin_description, "field 'autoQuickspinDescription'", TextView.class);
    target.autoQuickspinSwitch = Utils.findRequiredViewAsType(source, R.id.automatic_quickspin, "field 'autoQuickspinSwitch'", SwitchCompat.class);
    target.thermalPaletteDescription = Utils.findRequiredViewAsType(source, R.id.thermal_palette_description, "field 'thermalPaletteDescription'", TextView.class);
    target.thermalPalettePicker = Utils.findRequiredViewAsType(source, R.id.thermal_palette_picker, "field 'thermalPalettePicker'", AppWheelPicker.class);
    target.thermalPhotoFormatDescription = Utils.findRequiredViewAsType(source, R.id.thermal_photo_format_description, "field 'thermalPhotoFormatDescription'", TextView.class);
    target.thermalPhotoFormatPicker = Utils.findRequiredViewAsType(source, R.id.thermal_photo_format_picker, "field 'thermalPhotoFormatPicker'", AppWheelPicker.class);
  }

  /**
   * Clears nothing, so after unbind the target's fields still hold the views set in the
   * constructor.
   */
  @Override
  public void unbind() {
  }
}
