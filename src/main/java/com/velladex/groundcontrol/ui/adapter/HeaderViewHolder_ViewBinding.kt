/*
 * Finds the two radio buttons of the missions list header by id inside the given view and stores
 * them in the holder's fields. A layout that lacks either id makes construction fail with an
 * exception naming the field.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.RadioButton
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

class `MissionsAdapter$HeaderViewHolder_ViewBinding` @UiThread constructor(target: MissionsAdapter.HeaderViewHolder, source: View) : Unbinder {
    init {
        target.optionAllMissions = Utils.findRequiredViewAsType(source, R.id.option_all_missions, "field 'optionAllMissions'", RadioButton::class.java)
        target.optionMyMissions = Utils.findRequiredViewAsType(source, R.id.option_my_missions, "field 'optionMyMissions'", RadioButton::class.java)
    }

    /**
     * The holder keeps its views, so there is nothing to clear here.
     */
    override fun unbind() {
        // Nothing to release.
    }
}
