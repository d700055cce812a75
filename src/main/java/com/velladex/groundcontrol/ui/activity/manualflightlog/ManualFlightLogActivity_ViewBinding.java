/*
 * Binds the fifteen views of the manual flight log form to fields of a ManualFlightLogActivity in
 * one constructor call; unbind has an empty body, so the fields are not cleared.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class ManualFlightLogActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup finds the id inside source and casts the view to the named class; a missing view
   * or one of another class throws an IllegalStateException carrying the quoted field description,
   * so binding stops at the first failure and later fields stay unset.
   */
  @UiThread
  public ManualFlightLogActivity_ViewBinding(ManualFlightLogActivity target, View source) {
    target.flightName = Utils.findRequiredViewAsType(source, R.id.flight_name, "field 'flightName'", TextView.class);
    target.missionType = Utils.findRequiredViewAsType(source, R.id.mission_type, "field 'missionType'", TextView.class);
    target.dateAndTime = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'dateAndTime'", TextView.class);
    target.timeZone = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'timeZone'", TextView.class);
    // duration, latitude and longitude are bound as EditText, while the other descriptive fields
    // are bound as TextView.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", EditText.class);
    target.flightLocation = Utils.findRequiredViewAsType(source, R.id.flight_location, "field 'flightLocation'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.manual_flight_log_latitude, "field 'latitude'", EditText.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.manual_flight_log_longitude, "field 'longitude'", EditText.class);
    target.associatedMissionId = Utils.findRequiredViewAsType(source, R.id.associated_mission_id, "field 'associatedMissionId'", TextView.class);
    target.pilot = Utils.findRequiredViewAsType(source, R.id.pilot, "field 'pilot'", TextView.class);
    target.payloadOperator = Utils.findRequiredViewAsType(source, R.id.payload_operator, "field 'payloadOperator'", TextView.class);
    target.aircraft = Utils.findRequiredViewAsType(source, R.id.aircraft, "field 'aircraft'", TextView.class);
    target.payload = Utils.findRequiredViewAsType(source, R.id.payload, "field 'payload'", TextView.class);
    // The cancel and save controls are typed as TextView, so any TextView subclass in the layout,
    // such as a Button, satisfies the cast.
    target.actionCancel = Utils.findRequiredViewAsType(source, R.id.manual_flight_log_cancel, "field 'actionCancel'", TextView.class);
    target.actionSaveLog = Utils.findRequiredViewAsType(source, R.id.manual_flight_log_save_log, "field 'actionSaveLog'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
