/*
 * Assigns the header row's TextView, found by id, to HeaderViewHolder.text; findRequiredViewAsType
 * throws if the view is absent or is not a TextView, and names the field in its message.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

class `NearbyFlightPlansAdapter$HeaderViewHolder_ViewBinding` @UiThread constructor(
    target: NearbyFlightPlansAdapter.HeaderViewHolder,
    source: View
) : Unbinder {
    init {
        target.text = Utils.findRequiredViewAsType(
            source,
            R.id.neat_flight_plans_text,
            "field 'text'",
            TextView::class.java
        )
    }

    override fun unbind() {
    }
}
