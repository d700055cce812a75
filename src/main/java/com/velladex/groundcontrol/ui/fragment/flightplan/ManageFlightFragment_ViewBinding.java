/*
 * Binds the flight control views of a ManageFlightFragment layout to the fragment's fields in one
 * constructor: four ImageView buttons, two TextView labels and a FlightInfoView.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.FlightInfoView;

public final class ManageFlightFragment_ViewBinding implements Unbinder {


  @UiThread
  public ManageFlightFragment_ViewBinding(ManageFlightFragment target, View source) {
    // Each typed lookup throws an exception naming the field if the id is missing or the view has
    // another class. A layout change that renames or retypes any of these seven views therefore
    // fails as soon as binding runs.
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.flight_pause, "field 'pauseButton'",
                           ImageView.class);
    target.resumeButton = Utils.findRequiredViewAsType(source, R.id.flight_resume, "field 'resumeButton'",
                            ImageView.class);
    target.rthButton = Utils.findRequiredViewAsType(source, R.id.flight_rth, "field 'rthButton'", ImageView.class);
    target.stopButton = Utils.findRequiredViewAsType(source, R.id.flight_stop, "field 'stopButton'", ImageView.class);
    target.pauseText = Utils.findRequiredViewAsType(source, R.id.pause_text, "field 'pauseText'", TextView.class);
    target.resumeText = Utils.findRequiredViewAsType(source, R.id.resume_text, "field 'resumeText'", TextView.class);
    target.flightInfoView = Utils.findRequiredViewAsType(source, R.id.flight_info_view, "field 'flightInfoView'",
                              FlightInfoView.class);
  }

  @Override
  public void unbind() {
  }
}
