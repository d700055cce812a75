/*
 * Shows checklist drafts in a RecyclerView, one row per draft showing its name, and passes the
 * tapped row's draft to a listener. Data comes either through the secondary constructor or through
 * setChecklists, which replaces the whole list and redraws every row. The no-argument constructor
 * leaves the list empty and sets no listener, so taps do nothing until a listener is supplied.
 */
package com.velladex.groundcontrol.ui.adapter.checklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R

class ChecklistAdapter(): RecyclerView.Adapter<ChecklistAdapter.ChecklistViewHolder>() {

    private var checklists: List<ChecklistDraft> = emptyList()
    private var listener: OnChecklistClickListener? = null

    constructor(flightPlans: List<ChecklistDraft>, onItemClickListener: OnChecklistClickListener): this() {
        checklists = flightPlans
        listener = onItemClickListener
    }

    interface OnChecklistClickListener {
        fun onChecklistClick(checklist: ChecklistDraft)
    }

    override fun onBindViewHolder(holder: ChecklistViewHolder, position: Int) {
        holder.nameView.text = checklists[position].name
        // The lambda reads checklists[position] when the row is tapped, not when it is bound, so
        // after setChecklists it reports whatever draft now sits at that index.
        holder.rootView.setOnClickListener { listener?.onChecklistClick(checklists[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_checklist, parent, false)
        return ChecklistViewHolder(rootView)
    }

    fun setChecklists(checklists: List<ChecklistDraft>) {
        this.checklists = checklists
        notifyDataSetChanged()
    }

    override fun getItemCount() = checklists.size

    class ChecklistViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView) {
        val nameView: TextView = itemView.findViewById(R.id.new_checklist_name)
    }
}
