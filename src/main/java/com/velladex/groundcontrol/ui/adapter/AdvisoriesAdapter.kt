/*
 * Shows grouped airspace advisories as plain TextView rows, one per airspace type.
 * updateAdvisories turns the type-to-advisories map into a map keyed by type and colour, and each
 * bind reads the entry at its position from that map. The whole list is redrawn on every update.
 */
package com.velladex.groundcontrol.ui.adapter

import android.util.Pair
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrera.airmapsdk.models.status.DalreRaAdvisory
import com.dalrera.airmapsdk.models.status.DalreRaColor
import com.dalrera.airmapsdk.networking.services.MappingService

/**
 * One row per airspace type: its title and the names of its advisories, in the colour of the
 * type's most severe advisory.
 */
class AdvisoriesAdapter(
    private var advisories: LinkedHashMap<Pair<MappingService.DalreRaAirspaceType, DalreRaColor>, List<DalreRaAdvisory>>
) : RecyclerView.Adapter<AdvisoriesAdapter.AdvisoryViewHolder>() {

    class AdvisoryViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Groups keep the map's order.
     */
    fun updateAdvisories(groups: Map<MappingService.DalreRaAirspaceType, List<DalreRaAdvisory>>) {
        val updated = LinkedHashMap<Pair<MappingService.DalreRaAirspaceType, DalreRaColor>, List<DalreRaAdvisory>>()
        /**
         * The colour is the greatest of the group's colours in DalreRaColor's own ordering; maxOf
         * throws on an empty list, so every group needs at least one advisory.
         */
        groups.forEach { (type, list) ->
            val color = list.maxOf { it.color }
            updated[Pair(type, color)] = list
        }
        advisories = updated
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvisoryViewHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return AdvisoryViewHolder(text)
    }

    override fun onBindViewHolder(holder: AdvisoryViewHolder, position: Int) {
        // elementAt walks the entries in insertion order, so position n is the n-th group given to
        // updateAdvisories.
        val (key, list) = advisories.entries.elementAt(position)
        val context = holder.text.context
        holder.text.text = context.getString(key.first.title) + "\n" + list.joinToString("\n") { it.h() }
        holder.text.setTextColor(ContextCompat.getColor(context, key.second.colorRes))
    }

    override fun getItemCount(): Int = advisories.size
}
