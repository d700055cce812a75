/*
 * Fills ItemViewHolder's name and edited-time TextViews from a list_item_flight_plan row when
 * BaseViewHolder's init calls ButterKnife.bind.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.velladex.groundcontrol.R

// Named as ButterKnife looks it up for the nested view holder class
class `FlightPlansAdapter$ItemViewHolder_ViewBinding` : Unbinder {

    /**
     * A missing id, or a view that is not a TextView, makes the lookup throw with the quoted field
     * name in the message.
     */
    @UiThread
    constructor(target: FlightPlansAdapter.ItemViewHolder, source: View) {
        target.flightPlanName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_plan_name, "field 'flightPlanName'", TextView::class.java)
        target.flightPlanLastEditedTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flight_plan_last_edited_time, "field 'flightPlanLastEditedTime'", TextView::class.java)
    }

    override fun unbind() {

    }
}
