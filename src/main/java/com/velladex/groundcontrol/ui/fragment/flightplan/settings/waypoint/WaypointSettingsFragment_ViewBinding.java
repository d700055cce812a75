/*
 * Binds the single-waypoint settings layout to WaypointSettingsFragment by id. It pairs seek bars
 * with OptionView values for altitude, speed, corner radius and heading. It then binds the
 * point-of-interest picker, made up of a container, name, expand arrow, list section, empty label
 * and list, followed by the actions, auto-capture, done and delete controls. The binding stands
 * alone, implementing Unbinder rather than extending another binding, and a missing id or wrong
 * widget type raises an exception that names the field.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class WaypointSettingsFragment_ViewBinding implements Unbinder {
    @UiThread
    public WaypointSettingsFragment_ViewBinding(WaypointSettingsFragment target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.wp_settings_title, "field 'title'", TextView.class);
        // The four bar and value pairs starting here are found independently. This class sets no
        // ranges or listeners on them.
        target.altitudeSeekBar = Utils.findRequiredViewAsType(source, R.id.wp_altitude, "field 'altitudeSeekBar'", SeekBar.class);
        target.altitudeValue = Utils.findRequiredViewAsType(source, R.id.wp_altitude_value, "field 'altitudeValue'", OptionView.class);
        target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.wp_speed, "field 'speedSeekBar'", SeekBar.class);
        target.speedValue = Utils.findRequiredViewAsType(source, R.id.wp_speed_value, "field 'speedValue'", OptionView.class);
        target.cornerRadiusSeekBar = Utils.findRequiredViewAsType(source, R.id.wp_corner_radius, "field 'cornerRadiusSeekBar'", SeekBar.class);
        target.cornerRadiusValue = Utils.findRequiredViewAsType(source, R.id.wp_corner_radius_value, "field 'cornerRadiusValue'", OptionView.class);
        target.headingSeekBar = Utils.findRequiredViewAsType(source, R.id.wp_heading, "field 'headingSeekBar'", SeekBar.class);
        target.headingValue = Utils.findRequiredViewAsType(source, R.id.wp_heading_value, "field 'headingValue'", OptionView.class);
        // poiListContainer and, below, poiListSection are bound as plain View, so their elements
        // may be of any type. The other lookups also check the class.
        target.poiListContainer = Utils.findRequiredView(source, R.id.wp_poi_list_container, "field 'poiListContainer'");
        target.poiName = Utils.findRequiredViewAsType(source, R.id.wp_poi_name, "field 'poiName'", TextView.class);
        // arrowExpand is only bound here. This class neither rotates it nor shows or hides
        // poiListSection.
        target.arrowExpand = Utils.findRequiredViewAsType(source, R.id.wp_arrow_expand, "field 'arrowExpand'", ImageView.class);
        target.poiListSection = Utils.findRequiredView(source, R.id.wp_poi_list_section, "field 'poiListSection'");
        target.noPoisLabel = Utils.findRequiredViewAsType(source, R.id.wp_no_pois, "field 'noPoisLabel'", TextView.class);
        target.poiList = Utils.findRequiredViewAsType(source, R.id.wp_poi_list, "field 'poiList'", RecyclerView.class);
        // The actions and auto-capture buttons are bound, but this binding gives them no listener.
        target.wpActionsButton = Utils.findRequiredViewAsType(source, R.id.wp_actions, "field 'wpActionsButton'", Button.class);
        target.wpAutoCaptureButton = Utils.findRequiredViewAsType(source, R.id.wp_auto_capture, "field 'wpAutoCaptureButton'", Button.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.wp_done, "field 'doneButton'", Button.class);
        target.deleteWaypointTextView = Utils.findRequiredViewAsType(source, R.id.wp_delete, "field 'deleteWaypointTextView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
