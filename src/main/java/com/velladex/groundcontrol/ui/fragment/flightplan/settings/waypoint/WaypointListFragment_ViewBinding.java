/*
 * Binds the waypoint list layout to WaypointListFragment by id. It binds a title, a select-all
 * TextView, the RecyclerView of waypoints and the edit-selected and delete-selected buttons, and
 * any missing or mistyped view throws an exception.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class WaypointListFragment_ViewBinding implements Unbinder {
    @UiThread
    public WaypointListFragment_ViewBinding(WaypointListFragment target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.wp_list_title, "field 'title'", TextView.class);
        // selectAllLabel is a TextView, not a CheckBox, so select-all state is not carried by the
        // widget itself.
        target.selectAllLabel = Utils.findRequiredViewAsType(source, R.id.wp_select_all, "field 'selectAllLabel'", TextView.class);
        target.wpList = Utils.findRequiredViewAsType(source, R.id.wp_list, "field 'wpList'", RecyclerView.class);
        target.editSelectedButton = Utils.findRequiredViewAsType(source, R.id.edit_selected_button, "field 'editSelectedButton'", Button.class);
        target.deleteSelectedButton = Utils.findRequiredViewAsType(source, R.id.delete_selected_button, "field 'deleteSelectedButton'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
