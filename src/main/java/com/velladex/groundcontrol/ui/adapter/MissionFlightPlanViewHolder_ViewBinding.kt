/*
 * Looks up the seven views of a flight plan row by id and assigns them to the holder.
 * MissionFlightPlansAdapter then uses them to show the name, edit time and type icon, and either a
 * state icon or a progress bar. Every lookup is required, so a layout missing any of these ids
 * fails as soon as the holder is built.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

class `MissionFlightPlansAdapter$MissionFlightPlanViewHolder_ViewBinding` @UiThread constructor(
    target: MissionFlightPlansAdapter.MissionFlightPlanViewHolder, source: View
) : Unbinder {

    init {
        // The root and download-state views are typed as plain View, so no cast class is passed
        // for them.
        target.rootView = Utils.findRequiredView(source, R.id.mission_flight_plan_root_view, "field 'rootView'")
        target.downloadStateView = Utils.findRequiredView(source, R.id.mission_flight_plan_download_state, "field 'downloadStateView'")
        target.stateIcon = Utils.findRequiredViewAsType(source, R.id.mission_flight_plan_state_icon, "field 'stateIcon'", ImageView::class.java)
        target.downloadProgress = Utils.findRequiredViewAsType(
            source, R.id.mission_flight_plan_download_progress, "field 'downloadProgress'", ProgressBar::class.java
        )
        target.flightPlanTypeIcon =
            Utils.findRequiredViewAsType(source, R.id.mission_flight_plan_type_icon, "field 'flightPlanTypeIcon'", ImageView::class.java)
        target.flightPlanName = Utils.findRequiredViewAsType(source, R.id.mission_flight_plan_name, "field 'flightPlanName'", TextView::class.java)
        target.flightPlanEditedTime = Utils.findRequiredViewAsType(
            source, R.id.mission_flight_plan_last_edited_time, "field 'flightPlanEditedTime'", TextView::class.java
        )
    }

    /**
     * The holder keeps the views it was given, so there is nothing to clear.
     */
    override fun unbind() {
        // Nothing to release.
    }
}
