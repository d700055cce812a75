/*
 * Lists waypoints with a number, a selection checkbox, indicator icons for actions and a point of
 * interest, and an arrow button. Checked state flows from each waypoint's selected field into the
 * checkbox at bind time. User taps on the row or the box flow out through the listener as checked
 * or unchecked events. setWaypoints swaps the whole list and redraws every row.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.Waypoint2

class WaypointListAdapter() : RecyclerView.Adapter<WaypointListAdapter.WaypointViewHolder>() {

    private var waypoints: List<Waypoint2>? = null
    private var listener: OnWaypointClickListener? = null

    // mode is accepted but not used
    constructor(
        waypoints: List<Waypoint2>?,
        listener: OnWaypointClickListener,
        @Suppress("UNUSED_PARAMETER") mode: Int
    ) : this() {
        // A null list becomes an empty one, so getItemCount and binding work on an empty list
        // instead of null.
        if (waypoints == null) {
            this.waypoints = ArrayList()
        } else {
            this.waypoints = waypoints
        }
        this.listener = listener
    }

    class WaypointViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View;
        val checkBox: CheckBox
        val numberView: TextView
        val actionImage: ImageView
        val poiImage: ImageView
        val arrowImage: ImageView

        init {
            rootView = view;
            checkBox = view.findViewById(R.id.wp_checkbox);
            actionImage = view.findViewById(R.id.wp_action_img);
            poiImage = view.findViewById(R.id.wp_poi_img);
            arrowImage = view.findViewById(R.id.wp_arrow);
            numberView = view.findViewById(R.id.waypointNumber);
        }
    }

    /**
     * Lets a tap anywhere on the row act as a tap on the checkbox, which toggles the box and runs
     * its own click listener.
     */
    class CheckBoxClickListener(private val holder: WaypointViewHolder) : View.OnClickListener {

        override fun onClick(view: View) {
            holder.checkBox.performClick()
        }
    }

    interface OnWaypointClickListener {
        fun onWaypointChecked(waypoint: Waypoint2?);
        fun onWaypointUnchecked(waypoint: Waypoint2?);
        fun onArrowClick(waypoint: Waypoint2?);
    }

    override fun onBindViewHolder(holder: WaypointViewHolder, position: Int) {
        val waypoint = waypoints!![position]

        holder.rootView.setOnClickListener(CheckBoxClickListener(holder))

        holder.numberView.text = waypoint.wpNumber.toString()
        // Assigning isChecked does not invoke the click listener, so binding reports nothing. The
        // adapter also does not write selected back, so a rebind shows whatever that field holds
        // at the time.
        holder.checkBox.isChecked = waypoint.selected
        holder.checkBox.setOnClickListener {
            // performClick has already toggled the box, so isChecked here is the new state: a box
            // that was clear reports onWaypointChecked.
            if (holder.checkBox.isChecked) {
                listener?.onWaypointChecked(waypoint)
            } else {
                listener?.onWaypointUnchecked(waypoint)
            }
        }

        if (waypoint.actions.isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space, so the columns line up across
            // rows.
            holder.actionImage.visibility = View.INVISIBLE;
        } else {
            holder.actionImage.visibility = View.VISIBLE;
        }

        if (waypoint.poi != null) {
            holder.poiImage.visibility = View.VISIBLE
        } else {
            holder.poiImage.visibility = View.INVISIBLE
        }

        holder.arrowImage.setOnClickListener {
            // Looks the waypoint up by the position captured at bind time, reading whatever list
            // is current when the arrow is tapped.
            listener?.onArrowClick(waypoints!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaypointViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_waypoint, parent, false)

        return WaypointViewHolder(view)
    }

    override fun getItemCount(): Int {
        return waypoints?.size ?: 0
    }

    /**
     * A null argument is stored as an empty list, as in the constructor. The full refresh rebinds
     * every row against the new list.
     */
    fun setWaypoints(newWaypoints: List<Waypoint2>?) {
        if (newWaypoints == null) {
            waypoints = ArrayList();
        } else {
            waypoints = newWaypoints;
        }

        notifyDataSetChanged();
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    }
}
