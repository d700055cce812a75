/*
 * Shows a fixed list of UserMenuItem rows in a RecyclerView. onCreateViewHolder inflates the row
 * layout, and the holder binds its views through ButterKnife. onBindViewHolder then copies the
 * label, click callback and visibility of the item at that position onto the recycled holder.
 */
package com.velladex.groundcontrol.ui.adapter.usermenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R

class UserMenuItemsAdapter(val items: List<UserMenuItem>) : RecyclerView.Adapter<UserMenuItemsAdapter.UserMenuItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserMenuItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return UserMenuItemViewHolder(layoutInflater.inflate(R.layout.list_item_user_menu, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holderItem: UserMenuItemViewHolder, position: Int) {
        val item = items[position]
        holderItem.itemText.text = item.itemText
        // This is set on every bind because holders are reused; the lambda calls the item captured
        // for this position.
        holderItem.container.setOnClickListener { item.onUserMenuItemClickListener.onClick() }
        if (item.visible) {
            holderItem.container.visibility = View.VISIBLE
        } else {
            // A hidden item still counts in getItemCount; GONE only collapses its row so that it
            // takes no space.
            holderItem.container.visibility = View.GONE
        }
    }

    fun getItem(position: Int): UserMenuItem? {
        // Only positions at or past the end return null.
        if (position >= itemCount) {
            return null
        }
        return items[position]
    }

    class UserMenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.user_menu_container)
        lateinit var container: View

        @BindView(R.id.user_menu_item)
        lateinit var itemText: TextView

        init {
            // This fills the lateinit fields; reading them before this runs throws.
            ButterKnife.bind(this, view)
        }
    }
}
