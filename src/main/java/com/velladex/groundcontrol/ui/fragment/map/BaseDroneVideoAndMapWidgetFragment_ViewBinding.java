/*
 * Binds seven views of a BaseDroneVideoAndMapWidgetFragment, among them the DJI UX MapWidget, its
 * container and compass controls. It looks each view up by id inside source and assigns it to the
 * matching field. Each lookup goes through Butter Knife's Utils, which throws with the field name
 * if the view is missing or cannot be cast, so a layout lacking any of these ids fails at bind
 * time.
 */
package com.velladex.groundcontrol.ui.fragment.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

import dji.ux.widget.MapWidget;

public class BaseDroneVideoAndMapWidgetFragment_ViewBinding implements Unbinder {
  @UiThread
  public BaseDroneVideoAndMapWidgetFragment_ViewBinding(BaseDroneVideoAndMapWidgetFragment target,
      View source) {
    target.mapWidgetContainer = Utils.findRequiredViewAsType(source, R.id.map_widget_root_view_container, "field 'mapWidgetContainer'", FrameLayout.class);
    target.mapWidget = Utils.findRequiredViewAsType(source, R.id.map_widget, "field 'mapWidget'", MapWidget.class);
    target.clearMap = Utils.findRequiredViewAsType(source, R.id.map_widget_clear_map, "field 'clearMap'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.map_widget_location, "field 'locationView'", TextView.class);
    // mapWidgetActionButtons and compassWidget use the untyped lookup, so any View subclass is
    // accepted for them.
    target.mapWidgetActionButtons = Utils.findRequiredView(source, R.id.map_widget_action_buttons, "field 'mapWidgetActionButtons'");
    target.mapWidgetShowCompass = Utils.findRequiredViewAsType(source, R.id.map_widget_show_compass, "field 'mapWidgetShowCompass'", ImageView.class);
    target.compassWidget = Utils.findRequiredView(source, R.id.compass_widget, "field 'compassWidget'");
  }

  @Override
  public void unbind() {
  }
}
