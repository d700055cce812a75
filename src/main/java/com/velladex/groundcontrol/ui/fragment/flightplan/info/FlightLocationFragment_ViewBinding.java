/*
 * Finds the location screen's views in an inflated layout and assigns them to
 * FlightLocationFragment fields: an address entry with a search button, a latitude and longitude
 * pair each with its own error label, two lat-long text views, a searching label and the next
 * button.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class FlightLocationFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread; every ID must exist in source with the stated type, or Butterknife
   * throws an exception that names the field.
   */
  @UiThread
  public FlightLocationFragment_ViewBinding(FlightLocationFragment target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.mission_location_title, "field 'title'", TextView.class);
    // The containers and the searching label are kept as plain View, so only their presence is
    // required, not a widget type.
    target.addressContainer = Utils.findRequiredView(source, R.id.mission_location_address_container, "field 'addressContainer'");
    target.address = Utils.findRequiredViewAsType(source, R.id.mission_location_address, "field 'address'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.mission_location_search, "field 'searchButton'", ImageView.class);
    target.useLatLong1 = Utils.findRequiredViewAsType(source, R.id.mission_location_lat_long_1, "field 'useLatLong1'", TextView.class);
    target.latitudeLongitudeContainer = Utils.findRequiredView(source, R.id.mission_location_lat_long_container, "field 'latitudeLongitudeContainer'");
    target.latitude = Utils.findRequiredViewAsType(source, R.id.mission_location_latitude, "field 'latitude'", EditText.class);
    target.latitudeError = Utils.findRequiredViewAsType(source, R.id.latitude_error, "field 'latitudeError'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.mission_location_longitude, "field 'longitude'", EditText.class);
    target.longitudeError = Utils.findRequiredViewAsType(source, R.id.longitude_error, "field 'longitudeError'", TextView.class);
    target.useLatLong2 = Utils.findRequiredViewAsType(source, R.id.mission_location_lat_long_2, "field 'useLatLong2'", TextView.class);
    // The quoted name only labels the error message; the assignment itself must match the
    // fragment's field spelling exactly.
    target.seachingLabel = Utils.findRequiredView(source, R.id.mission_location_searching, "field 'seachingLabel'");
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.mission_location_next, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
