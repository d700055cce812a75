/*
 * Resolves the bottom panel's views under one source view and assigns each to a DalreraBottomPanel
 * field. These are the location header and padlock icon, the weather section with its forecast,
 * list and temperature, and the advisories text, legend and AdvisoriesView. Lookups run top to
 * bottom and stop at the first missing or mismatched view by throwing.
 */
package com.velladex.groundcontrol.ui.view.bottompanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.bottompanel.advisories.AdvisoriesView;

public final class DalreraBottomPanel_ViewBinding implements Unbinder {
  @UiThread
  public DalreraBottomPanel_ViewBinding(DalreraBottomPanel target, View source) {
    // findRequiredView returns a plain View, so the legend details container, weather section,
    // weather and legend lookups check only that the id exists, not the view's class.
    target.dalreraLegendDetailsContainer = butterknife.internal.Utils.findRequiredView(source, R.id.dalrera_legend_details_container, "field 'dalreraLegendDetailsContainer'");
    target.locationName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.locationCoordinates = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.location_coordinates, "field 'locationCoordinates'", TextView.class);
    target.padlock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.padlock, "field 'padlock'", ImageView.class);
    target.weatherSection = butterknife.internal.Utils.findRequiredView(source, R.id.weather_section, "field 'weatherSection'");
    target.weatherForecast = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weather_forecast, "field 'weatherForecast'", ImageView.class);
    target.weather = butterknife.internal.Utils.findRequiredView(source, R.id.weather, "field 'weather'");
    // The weather list must be a RecyclerView at id weather_updates; note that the field name and
    // the id differ.
    target.weatherList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weather_updates, "field 'weatherList'", RecyclerView.class);
    target.currentTemperature = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'currentTemperature'", TextView.class);
    target.advisoriesTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dalrera_advisories, "field 'advisoriesTextView'", TextView.class);
    target.dalreraLegend = butterknife.internal.Utils.findRequiredView(source, R.id.dalrera_legend, "field 'dalreraLegend'");
    // AdvisoriesView is a class in this app, so the layout at advisories_info must inflate that
    // class or the cast check throws.
    target.advisoriesInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advisories_info, "field 'advisoriesInfo'", AdvisoriesView.class);
  }

  @Override
  public void unbind() {
  }
}
