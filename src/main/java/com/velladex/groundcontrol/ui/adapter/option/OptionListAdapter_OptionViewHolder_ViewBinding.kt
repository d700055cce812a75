/*
 * Fills OptionListAdapter's row holder with the option's name label and its check box, both found
 * by id under the row view. A missing or mistyped view throws when the holder is made, and unbind
 * leaves both fields set.
 */
package com.velladex.groundcontrol.ui.adapter.option

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

// Named as ButterKnife looks it up for the nested view holder class
class `OptionListAdapter$OptionViewHolder_ViewBinding` @UiThread constructor(target: OptionListAdapter.OptionViewHolder, source: View) : Unbinder {
    init {
        target.optionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'optionName'", TextView::class.java)
        target.check = Utils.findRequiredViewAsType(source, R.id.option_check, "field 'check'", CheckBox::class.java)
    }

    override fun unbind() {
    }
}
