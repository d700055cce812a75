/*
 * Binds six fields of an AirspaceMapActivity to views under a given root view: the back button,
 * search field, map view, bottom panel, authorization request view and map action buttons. Every
 * lookup is required, so a missing id, or a view of the wrong class, makes the constructor throw
 * an exception that names the field from its description string. Fields assigned before the
 * failing lookup stay set.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.airmapsdk.ui.views.DalreRaMapView;
import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.MapActionButtons;
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel;

public final class AirspaceMapActivity_ViewBinding implements Unbinder {
  @UiThread
  public AirspaceMapActivity_ViewBinding(AirspaceMapActivity target, View source) {
    target.backButton = Utils.findRequiredViewAsType(source, R.id.air_space_back, "field 'backButton'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", EditText.class);
    target.dalreraMapView = Utils.findRequiredViewAsType(source, R.id.dalreRa, "field 'dalreraMapView'", DalreRaMapView.class);
    target.dalreraBottomPanel = Utils.findRequiredViewAsType(source, R.id.dalrera_bottom_panel, "field 'dalreraBottomPanel'", DalreraBottomPanel.class);
    // This view alone is bound as a plain View with no cast, so a widget of any class with this id
    // is accepted.
    target.requestFlightAuthorization = Utils.findRequiredView(source, R.id.request_flight_authorization, "field 'requestFlightAuthorization'");
    target.mapActionButtons = Utils.findRequiredViewAsType(source, R.id.maps_action_buttons, "field 'mapActionButtons'", MapActionButtons.class);
  }

  @Override
  public void unbind() {
  }
}
