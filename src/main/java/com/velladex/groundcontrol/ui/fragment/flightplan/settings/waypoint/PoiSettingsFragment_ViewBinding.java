/*
 * Binds the point-of-interest settings layout to PoiSettingsFragment: a title, an altitude SeekBar
 * with its OptionView value, a done button and a delete TextView. Each one is found by id in the
 * given root, and a missing or mistyped view throws an exception.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.view.option.OptionView;

public final class PoiSettingsFragment_ViewBinding implements Unbinder {
    @UiThread
    public PoiSettingsFragment_ViewBinding(PoiSettingsFragment target, View source) {
        // The altitude bar and its value view are found independently, and no listener joins them
        // here.
        target.title = Utils.findRequiredViewAsType(source, R.id.poi_title, "field 'title'", TextView.class);
        target.altitudeSeekBar = Utils.findRequiredViewAsType(source, R.id.poi_altitude, "field 'altitudeSeekBar'", SeekBar.class);
        target.altitudeValue = Utils.findRequiredViewAsType(source, R.id.poi_altitude_value, "field 'altitudeValue'", OptionView.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.poi_done, "field 'doneButton'", Button.class);
        target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.poi_delete, "field 'deleteTextView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
