/*
 * Fills the five view fields of ItemViewHolder by id from the inflated row, in this order: name,
 * edited time, download button, content container, progress. Each lookup throws if its view is
 * missing, and the typed lookups also throw when the view has another class. Any layout change
 * must therefore keep these ids and types.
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

class `NearbyFlightPlansAdapter$ItemViewHolder_ViewBinding` @UiThread constructor(
    target: NearbyFlightPlansAdapter.ItemViewHolder,
    source: View
) : Unbinder {
    init {
        target.flightPlanName = Utils.findRequiredViewAsType(
            source,
            R.id.nearby_flight_plan_name,
            "field 'flightPlanName'",
            TextView::class.java
        )

        target.flightPlanLastEditedTime = Utils.findRequiredViewAsType(
            source,
            R.id.nearby_flight_plan_last_edited_time,
            "field 'flightPlanLastEditedTime'",
            TextView::class.java
        )

        target.downloadButton = Utils.findRequiredViewAsType(
            source,
            R.id.nearby_flight_plan_download_button,
            "field 'downloadButton'",
            ImageView::class.java
        )

        // The container is kept as a plain View, so only its presence is checked, not its class.
        target.downloadButtonContainer =
            Utils.findRequiredView(source, R.id.nearby_flight_plan_content, "field 'downloadButtonContainer'")

        target.progress = Utils.findRequiredViewAsType(
            source,
            R.id.nearby_flight_plan_download_progress,
            "field 'progress'",
            ProgressBar::class.java
        )
    }

    override fun unbind() {
    }
}
