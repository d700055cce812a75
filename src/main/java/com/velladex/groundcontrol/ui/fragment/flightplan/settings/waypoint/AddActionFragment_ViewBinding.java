/*
 * Binds the title, add button, LinearLayout container, action counter and RecyclerView of the
 * add-action layout to an AddActionFragment by id. Unlike the grid-flight bindings, it has no
 * parent binding and implements Unbinder itself.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

public final class AddActionFragment_ViewBinding implements Unbinder {
    @UiThread
    public AddActionFragment_ViewBinding(AddActionFragment target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.add_action_text_view, "field 'title'", TextView.class);
        target.addAction = Utils.findRequiredViewAsType(source, R.id.add_action_button, "field 'addAction'", Button.class);
        // The container under not_items_container and the RecyclerView are both bound. Which of
        // them is visible is not decided in this binding.
        target.noItems = Utils.findRequiredViewAsType(source, R.id.not_items_container, "field 'noItems'", LinearLayout.class);
        target.numberWP = Utils.findRequiredViewAsType(source, R.id.number_of_added_actions, "field 'numberWP'", TextView.class);
        target.actionsList = Utils.findRequiredViewAsType(source, R.id.actions_list, "field 'actionsList'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
