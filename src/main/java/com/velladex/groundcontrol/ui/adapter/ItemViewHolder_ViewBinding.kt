/*
 * Resolves the five views of one mission row by id in the inflated layout and writes them into the
 * row holder, so MissionsAdapter's bindItem can fill in the name, type and check state. Each
 * lookup is required and throws if its id is absent.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

class `MissionsAdapter$ItemViewHolder_ViewBinding` @UiThread constructor(target: MissionsAdapter.ItemViewHolder, source: View) : Unbinder {
    init {
        target.rootView = Utils.findRequiredViewAsType(source, R.id.mission_root_view, "field 'rootView'", RelativeLayout::class.java)
        target.check = Utils.findRequiredViewAsType(source, R.id.mission_check, "field 'check'", CheckBox::class.java)
        target.name = Utils.findRequiredViewAsType(source, R.id.mission_name, "field 'name'", TextView::class.java)
        target.period = Utils.findRequiredViewAsType(source, R.id.mission_period, "field 'period'", TextView::class.java)
        // The divider field is a plain View, so it is looked up without the typed cast used for
        // the other views.
        target.divider = Utils.findRequiredView(source, R.id.list_item_divider, "field 'divider'")
    }

    override fun unbind() {
        // Nothing to release.
    }
}
