/*
 * Binds the pre-flight check screen's views from an inflated layout into PreFlightCheckFragment
 * fields. Each of the four checks (aircraft, camera, battery, airspace) gets three separate image
 * views, whose IDs end in grey, green and red. The flight info view, the fly button and the error
 * text complete the set.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.FlightInfoView;

public final class PreFlightCheckFragment_ViewBinding implements Unbinder {
  /**
   * Must be called on the UI thread with source holding all sixteen IDs; Butterknife throws,
   * naming the field, if any of them is missing or has the wrong type.
   */
  @UiThread
  public PreFlightCheckFragment_ViewBinding(PreFlightCheckFragment target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_flight_check_title, "field 'title'", TextView.class);
    // The grey image binds to the field without a suffix, while the green and red images bind to
    // the Success and Fail fields; the same pattern repeats for every check.
    target.aircraftCheck = Utils.findRequiredViewAsType(source, R.id.aircraft_check_image_view_grey, "field 'aircraftCheck'", ImageView.class);
    target.aircraftCheckSuccess = Utils.findRequiredViewAsType(source, R.id.aircraft_check_image_view_green, "field 'aircraftCheckSuccess'", ImageView.class);
    target.aircraftCheckFail = Utils.findRequiredViewAsType(source, R.id.aircraft_check_image_view_red, "field 'aircraftCheckFail'", ImageView.class);
    target.cameraCheck = Utils.findRequiredViewAsType(source, R.id.camera_check_image_view_grey, "field 'cameraCheck'", ImageView.class);
    target.cameraCheckSuccess = Utils.findRequiredViewAsType(source, R.id.camera_check_image_view_green, "field 'cameraCheckSuccess'", ImageView.class);
    target.cameraCheckFail = Utils.findRequiredViewAsType(source, R.id.camera_check_image_view_red, "field 'cameraCheckFail'", ImageView.class);
    target.batteryCheck = Utils.findRequiredViewAsType(source, R.id.battery_check_image_view_grey, "field 'batteryCheck'", ImageView.class);
    // The resource ID is spelled as it stands in the layout and must match exactly, unlike the
    // field name string, which only appears in error messages.
    target.batteryCheckSuccess = Utils.findRequiredViewAsType(source, R.id.battery_check_image_view_gren, "field 'batteryCheckSuccess'", ImageView.class);
    target.batteryCheckFail = Utils.findRequiredViewAsType(source, R.id.battery_check_image_view_red, "field 'batteryCheckFail'", ImageView.class);
    target.airspaceCheck = Utils.findRequiredViewAsType(source, R.id.airspace_check_image_view_grey, "field 'airspaceCheck'", ImageView.class);
    target.airspaceCheckSuccess = Utils.findRequiredViewAsType(source, R.id.airspace_check_image_view_green, "field 'airspaceCheckSuccess'", ImageView.class);
    target.airspaceCheckFail = Utils.findRequiredViewAsType(source, R.id.airspace_check_image_view_red, "field 'airspaceCheckFail'", ImageView.class);
    target.flightInfoView = Utils.findRequiredViewAsType(source, R.id.preflight_checks_flight_info_view, "field 'flightInfoView'", FlightInfoView.class);
    target.flyButton = Utils.findRequiredViewAsType(source, R.id.fly_button, "field 'flyButton'", Button.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
