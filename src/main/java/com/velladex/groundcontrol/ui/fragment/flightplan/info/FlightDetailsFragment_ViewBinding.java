/*
 * Looks up the detail screen's views in an inflated layout and stores each one in the matching
 * FlightDetailsFragment field, so the fragment can use them once construction returns.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread, with source already inflated from a layout that holds every ID
   * below; a missing ID or a wrong widget type makes Butterknife throw an exception that names the
   * field.
   */
  @UiThread
  public FlightDetailsFragment_ViewBinding(FlightDetailsFragment target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.flight_details_title, "field 'title'", TextView.class);
    target.flightName = Utils.findRequiredViewAsType(source, R.id.flight_details_name, "field 'flightName'", EditText.class);
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.flight_details_camera_name, "field 'cameraName'", TextView.class);
    target.camerasList = Utils.findRequiredViewAsType(source, R.id.flight_details_camera_list, "field 'camerasList'", RecyclerView.class);
    // The container is bound as a plain View, so any widget type is accepted for it.
    target.droneCameraContainer = Utils.findRequiredView(source, R.id.flight_details_select_drone_camera_container, "field 'droneCameraContainer'");
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.flight_details_next, "field 'nextButton'", Button.class);
    target.arrowExpand = Utils.findRequiredViewAsType(source, R.id.flight_details_arrow_expand, "field 'arrowExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
