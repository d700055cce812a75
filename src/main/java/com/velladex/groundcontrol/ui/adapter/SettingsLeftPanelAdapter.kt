/*
 * Shows a list of setting titles and keeps one row highlighted as the current choice. Each item is
 * a pair: the first value is the title drawn in the row, and the second is what a tap hands to the
 * listener. Binding and the click handler share selectedPosition. While it is still -1, the first
 * row bound clicks itself, so the listener gets an initial choice without a user tap.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R

class SettingsLeftPanelAdapter() :
    RecyclerView.Adapter<SettingsLeftPanelAdapter.SettingsViewHolder>() {

    interface OnItemClickListener {
        fun onSettingClick(setting: String)
    }

    private var selectedPosition = -1
    private var settingsItems: List<Pair<String, String>>? = null
    private var itemClickListener: OnItemClickListener? = null

    constructor(
        settingsItems: List<Pair<String, String>>,
        itemClickListener: OnItemClickListener
    ) : this() {
        this.settingsItems = settingsItems
        this.itemClickListener = itemClickListener
    }

    class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val titleView: TextView = rootView.findViewById(R.id.settings_list_item)
    }

    class PerformClickRunnable(private val holder: SettingsViewHolder) : Runnable {
        override fun run() {
            holder.rootView.performClick()
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        holder.titleView.text = settingsItems!![position].first
        holder.rootView.setOnClickListener {
            itemClickListener?.onSettingClick(settingsItems!![position].second)

            holder.rootView.isSelected = true
            // The old index is refreshed before selectedPosition moves. That rebind happens later,
            // when the field already holds the new index. So for a tap on row 5 after row 2, row 2
            // rebinds with its highlight cleared.
            notifyItemChanged(selectedPosition)
            selectedPosition = holder.adapterPosition
        }

        holder.rootView.isSelected = position == selectedPosition

        // Nothing selected yet: select the first bound item once it is laid out
        if (selectedPosition < 0) {
            selectedPosition = position
            // Posted rather than called directly, so the click runs after this bind finishes. The
            // click then refreshes this same row, which rebinds as selected.
            holder.rootView.post(PerformClickRunnable(holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_setting_left_panel, parent, false)

        return SettingsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return settingsItems?.size ?: 0
    }
}
