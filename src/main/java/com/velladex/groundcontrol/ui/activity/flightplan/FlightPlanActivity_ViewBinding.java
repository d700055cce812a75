/*
 * Binds the flight plan screen's views from a root view to fields of a FlightPlanActivity in one
 * constructor call; unbind is empty, so the fields keep their references after it.
 */
package com.velladex.groundcontrol.ui.activity.flightplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.AppMapWidget;
import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.MapActionButtons;
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView;

public final class FlightPlanActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup searches source for the id and, for typed fields, casts the result; a missing id
   * or a view of the wrong class throws an IllegalStateException that quotes the field string, so
   * the layout must contain all nine views.
   */
  @UiThread
  public FlightPlanActivity_ViewBinding(FlightPlanActivity target, View source) {
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", StatusBarView.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'actionBack'", ImageView.class);
    // extraPadding, terrainFollowElevationLayout, mapWidgetClickView and droneVideoPatternView are
    // bound as plain View with no cast.
    target.extraPadding = Utils.findRequiredView(source, R.id.extra_padding, "field 'extraPadding'");
    target.mapWidget = Utils.findRequiredViewAsType(source, R.id.mission_map_widget, "field 'mapWidget'", AppMapWidget.class);
    target.mapActionButtons = Utils.findRequiredViewAsType(source, R.id.map_action_buttons, "field 'mapActionButtons'", MapActionButtons.class);
    target.terrainFollowElevationLayout = Utils.findRequiredView(source, R.id.terrain_follow_elevation_layout, "field 'terrainFollowElevationLayout'");
    target.mapWidgetClickView = Utils.findRequiredView(source, R.id.app_map_widget_click_view, "field 'mapWidgetClickView'");
    target.mapWidgetContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapWidgetContainer'", RelativeLayout.class);
    target.droneVideoPatternView = Utils.findRequiredView(source, R.id.drone_video_pattern_view, "field 'droneVideoPatternView'");
  }

  @Override
  public void unbind() {
  }
}
