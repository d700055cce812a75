/*
 * Fills HeaderViewHolder's three sorting radio button fields from the inflated header layout when
 * ButterKnife.bind runs in BaseViewHolder's init.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.RadioButton
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.velladex.groundcontrol.R

// Named as ButterKnife looks it up for the nested view holder class
class `FlightPlansAdapter$HeaderViewHolder_ViewBinding` : Unbinder {

    /**
     * Each lookup throws if the id is missing or the view is not a RadioButton, and the quoted
     * field name goes into that error message.
     */
    @UiThread
    constructor(target: FlightPlansAdapter.HeaderViewHolder, source: View) {
        target.optionProximity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sorting_option_proximity, "field 'optionProximity'", RadioButton::class.java)
        target.optionName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sorting_option_name, "field 'optionName'", RadioButton::class.java)
        target.optionLastEdited = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sorting_option_last_edited, "field 'optionLastEdited'", RadioButton::class.java)
    }

    override fun unbind() {

    }
}
