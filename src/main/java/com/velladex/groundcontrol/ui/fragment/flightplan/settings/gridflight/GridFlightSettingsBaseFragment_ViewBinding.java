/*
 * Binds the two views shared by the grid-flight settings bindings that extend this class: a
 * FlightInfoView and the restart-mission TextView. Both are found by id after the mission-level
 * parent binding has run.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment_ViewBinding;
import com.velladex.groundcontrol.ui.view.FlightInfoView;

/**
 * Non-final so that the basic and advanced grid-flight bindings can extend it and reuse these two
 * lookups.
 */
public class GridFlightSettingsBaseFragment_ViewBinding extends MissionSettingsBaseFragment_ViewBinding {
    @UiThread
    public GridFlightSettingsBaseFragment_ViewBinding(GridFlightSettingsBaseFragment target, View view) {
        // Runs the parent binding first, so the mission-level fields are set before these two. A
        // missing id throws and leaves the later field unassigned.
        super(target, view);
        target.flightInfoView = Utils.findRequiredViewAsType(view, R.id.mission_flight_info, "field 'flightInfoView'", FlightInfoView.class);
        target.restartMission = Utils.findRequiredViewAsType(view, R.id.mission_flight_restart, "field 'restartMission'", TextView.class);
    }
}
