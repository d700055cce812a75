/*
 * Assigns the five views of a fly zone row (padlock icon, title, two subtitles and checkbox) to
 * FlyZonesViewHolder's lateinit fields when the holder's init calls ButterKnife.bind on the
 * inflated list_item_fly_zone view.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.velladex.groundcontrol.R

// Named as ButterKnife looks it up for the nested view holder class
class `FlyZonesAdapter$FlyZonesViewHolder_ViewBinding` : Unbinder {

    /**
     * Each field is looked up by id in the row view and cast to its widget type. A missing id or a
     * wrong type throws, with the quoted field name in the message, so the row layout must hold
     * all five ids.
     */
    @UiThread
    constructor(holder: FlyZonesAdapter.FlyZonesViewHolder, view: View) {
        holder.padlockIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fly_zone_padlock, "field 'padlockIcon'", ImageView::class.java)
        holder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fly_zone_title, "field 'title'", TextView::class.java)
        holder.subtitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fly_zone_subtitle, "field 'subtitle'", TextView::class.java)
        holder.subtitle2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fly_zone_subtitle_2, "field 'subtitle2'", TextView::class.java)
        holder.checkBox = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fly_zone_check, "field 'checkBox'", CheckBox::class.java)
    }

    override fun unbind() {

    }
}
