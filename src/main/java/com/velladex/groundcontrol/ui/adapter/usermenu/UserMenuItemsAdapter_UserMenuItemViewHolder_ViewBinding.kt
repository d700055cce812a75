/*
 * Gives UserMenuItemsAdapter's row holder its container and item text. The container is fetched
 * untyped with findRequiredView, and the text is checked to be a TextView; if either is missing,
 * the lookup throws when the holder is made.
 */
package com.velladex.groundcontrol.ui.adapter.usermenu

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.velladex.groundcontrol.R

// Named as ButterKnife looks it up for the nested view holder class
class `UserMenuItemsAdapter$UserMenuItemViewHolder_ViewBinding` @UiThread constructor(target: UserMenuItemsAdapter.UserMenuItemViewHolder, source: View) : Unbinder {
    init {
        target.container = Utils.findRequiredView(source, R.id.user_menu_container, "field 'container'")
        target.itemText = Utils.findRequiredViewAsType(source, R.id.user_menu_item, "field 'itemText'", TextView::class.java)
    }

    override fun unbind() {
    }
}
