package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.PointOfInterest

/**
 * Adapter for PointOfInterest, shows specified `poi.label` and provides a click listener that is
 * providing the selected PointOfInterest back.
 */
class PoiAdapter() : RecyclerView.Adapter<PoiAdapter.PoiViewHolder>() {
    /**
     * Click listener that is informed about selected PointOfInterest.
     */
    interface PoiClickListener {
        fun onPoiSelected(poi: PointOfInterest)
    }

    /**
     * View holder that contains the list item root view and a TextView that is used to show
     * the PointOfInterest label.
     *
     * @property view root view instance for the list item.
     */
    class PoiViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.list_item_text)
    }

    /**
     * This stays null with the no-arg constructor. getItemCount then returns 0, so the !! in
     * onBindViewHolder is not reached.
     */
    private var pois: List<PointOfInterest>? = null
    private var listener: PoiClickListener? = null

    constructor(pois: List<PointOfInterest>, onItemClickListener: PoiClickListener) : this() {
        this.pois = pois
        this.listener = onItemClickListener
    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        // getLabel needs a Context, which is taken from the item view.
        holder.text.setText(pois!![position].getLabel(holder.view.context))
        // pois is read at click time with the position captured when this holder was bound.
        holder.view.setOnClickListener { listener?.onPoiSelected(pois!![position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val view = LayoutInflater
            .from(parent.context).inflate(R.layout.list_item_simple_text, parent, false)

        return PoiViewHolder(view)
    }

    override fun getItemCount(): Int = pois?.size ?: 0
}
