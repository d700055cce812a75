/*
 * Binds the mission layout to a MissionFragment in four groups of views: the mission list with its
 * create control, sync status and start button; a started-mission summary; an in-progress panel
 * with a chronometer plus pause-or-resume and end buttons; and a flight plan list with an empty
 * label. Each lookup finds the view by id under source, casts it when a type is given and stores
 * it in a non-private field of the target. The first missing id or mismatched type throws and
 * stops binding, so earlier fields stay set.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velladex.groundcontrol.R;

/**
 * MissionFragment_ViewBinding
 *
 * Layout bindings for the mission fragment
 *
 */
public final class MissionFragment_ViewBinding implements Unbinder {

    /**
     * Call on the main thread after source holds the inflated mission layout; the quoted strings
     * only name the field in ButterKnife's IllegalStateException.
     */
    @UiThread
    public MissionFragment_ViewBinding(final MissionFragment target, View source) {
        target.missionsRootView = Utils.findRequiredView(source,  R.id.missions_root_view, "field 'missionsRootView'");
        target.createMission = Utils.findRequiredViewAsType(source, R.id.create_mission, "field 'createMission'", TextView.class);
        target.missionSyncingStatus = Utils.findRequiredViewAsType(source, R.id.mission_syncing_status, "field 'missionSyncingStatus'", TextView.class);
        target.missionSyncingProgress = Utils.findRequiredViewAsType(source, R.id.mission_syncing_progress, "field 'missionSyncingProgress'", ImageView.class);
        target.missionsList = Utils.findRequiredViewAsType(source, R.id.missions, "field 'missionsList'", RecyclerView.class);
        // Bound as a bare View, so the field is typed View and the layout may use any view class
        // for the touch interceptor.
        target.missionsListTouchInterceptor = Utils.findRequiredView(source, R.id.missions_touch_interceptor, "field 'missionsListTouchInterceptor'");
        target.startMissionButton = Utils.findRequiredViewAsType(source, R.id.start_mission, "field 'startMissionButton'", Button.class);
        target.missionsStartedRootView = Utils.findRequiredView(source,  R.id.mission_started_root_view, "field 'missionsStartedRootView'");
        target.missionStartedName = Utils.findRequiredViewAsType(source, R.id.mission_started_name, "field 'missionStartedName'", TextView.class);
        target.missionStartedPeriod = Utils.findRequiredViewAsType(source, R.id.mission_started_period, "field 'missionStartedPeriod'", TextView.class);
        target.missionStartedInfo = Utils.findRequiredViewAsType(source, R.id.mission_started_info, "field 'missionStartedInfo'", TextView.class);

        target.missionInProgressRootView = Utils.findRequiredView(source,  R.id.mission_in_progress_root_view, "field 'missionInProgressRootView'");
        target.missionInProgressName = Utils.findRequiredViewAsType(source, R.id.mission_in_progress_name, "field 'missionInProgressName'", TextView.class);
        target.missionInProgressPeriod = Utils.findRequiredViewAsType(source, R.id.mission_in_progress_period, "field 'missionInProgressPeriod'", TextView.class);
        target.missionInProgressInfo = Utils.findRequiredViewAsType(source, R.id.mission_in_progress_info, "field 'missionInProgressInfo'", TextView.class);
        // missionTime is cast to Chronometer, so the view with id mission_in_progress_time must be
        // a Chronometer or a subclass, or binding throws.
        target.missionTime = Utils.findRequiredViewAsType(source, R.id.mission_in_progress_time, "field 'missionTime'", Chronometer.class);
        target.missionFlightPlans = Utils.findRequiredView(source, R.id.mission_in_progress_plans, "field 'missionFlightPlans'");
        target.pauseOrResumeButton = Utils.findRequiredViewAsType(source, R.id.mission_in_progress_pause_or_resume, "field 'pauseOrResumeButton'", Button.class);
        target.missionInProgressEndButton = Utils.findRequiredViewAsType(source,  R.id.mission_in_progress_end, "field 'missionInProgressEndButton'", Button.class);

        target.missionFlightPlansContainer = Utils.findRequiredView(source,  R.id.mission_flight_plans_container, "field 'missionFlightPlansContainer'");
        target.missionFlightPlansTitle = Utils.findRequiredView(source,  R.id.mission_flight_plans_title, "field 'missionFlightPlansTitle'");
        target.missionFlightPlansList = Utils.findRequiredViewAsType(source, R.id.mission_flight_plans_list, "field 'missionFlightPlansList'", RecyclerView.class);
        // noMissionFlightPlanLabel is bound next to the flight plan RecyclerView; this binding
        // sets no visibility on either.
        target.noMissionFlightPlanLabel = Utils.findRequiredViewAsType(source, R.id.no_mission_plans_label, "field 'noMissionFlightPlanLabel'", TextView.class);
    }

    /**
     * Clears nothing, so every field set above keeps its view reference after this call.
     */
    @Override
    public void unbind() {
    }
}
