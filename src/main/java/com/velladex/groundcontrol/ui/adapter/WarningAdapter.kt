/*
 * Shows warning messages, binding each row to the reason of a StatusMessage. setWarnings and
 * removeDismissed replace the list as a whole, and addWarning grows it. Every change refreshes all
 * rows with notifyDataSetChanged.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.view.statusbar.StatusMessage

/**
 * Simple adapter for [StatusMessage] warnings.
 */
class WarningAdapter(list: MutableList<StatusMessage>?) :
    RecyclerView.Adapter<WarningAdapter.WarningViewHolder>() {
    /**
     * A null list becomes an empty one; otherwise the caller's list is kept, so addWarning appends
     * to it.
     */
    private var warnings = list ?: mutableListOf()

    /**
     * View holder for a single warning.
     */
    class WarningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.warning_text)
    }

    /**
     * Add a warning to the internal list.
     */
    fun addWarning(warning: StatusMessage) {
        warnings.add(warning)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WarningViewHolder, position: Int) {
        val warning = warnings[position]
        holder.text.setText(warning.reason)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder =
        WarningViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_warning, parent, false)
        )

    /**
     * Keep only the non-critical items.
     */
    fun removeDismissed() {
        // Builds a new list rather than removing in place, so the previous list object is left as
        // it was and critical warnings are dropped.
        val filteredWarnings = mutableListOf<StatusMessage>()
        for (warning in warnings) {
            if (!warning.critical) {
                filteredWarnings.add(warning);
            }
        }
        warnings = filteredWarnings
        notifyDataSetChanged()
    }

    /**
     * Replaces all internal warnings with new list.
     */
    fun setWarnings(list: MutableList<StatusMessage>?) {
        // Passing null clears all rows.
        warnings = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = warnings.size
}
