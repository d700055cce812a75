/*
 * Shows a mission's flight plans as rows that move through three download states. setFlightPlans
 * wraps each plan in a FlightPlanItem through MissionMapper, and onBindViewHolder draws each item
 * and attaches a click action that depends on its state. Tapping a row that is not downloaded
 * marks it downloading and asks the listener to fetch it. The caller then reports the outcome
 * through updateDownloadState, which either makes the row openable or returns it to not
 * downloaded.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.domain.entity.mission.MissionFlightPlan
import com.velladex.groundcontrol.util.DateUtils

class MissionFlightPlansAdapter(context: Context?, flightPlans: List<MissionFlightPlan>, private var listener: FlightPlanActionListener?) :
    RecyclerView.Adapter<MissionFlightPlansAdapter.MissionFlightPlanViewHolder>() {

    private var flightPlanItems: MutableList<FlightPlanItem> = mutableListOf()

    /**
     * This is read once from the context. With a null context it stays null, and onBindViewHolder
     * then never writes the edited time, so a recycled row keeps its previous text.
     */
    private var lastEditedPattern: String? = context?.getString(R.string.last_edited_pattern)

    init {
        setFlightPlans(flightPlans)
    }

    /**
     * The handler keeps the position from bind time for its redraw. The state changes to
     * DOWNLOADING before the listener is called, so the redraw swaps the icon for the progress bar
     * and removes the click action. An item with no flight plan ignores the tap.
     */
    private fun setDownloadClickListener(item: FlightPlanItem, holder: MissionFlightPlanViewHolder, position: Int) {
        if (item.state == DownloadingState.NOT_DOWNLOADED)
            holder.rootView.setOnClickListener {
                item.flightPlan?.let {
                    item.state = DownloadingState.DOWNLOADING
                    listener?.onDownloadRequested(it.uid)
                    notifyItemChanged(position)
                }
            }
    }

    private fun setOpenClickListener(item: FlightPlanItem, holder: MissionFlightPlanViewHolder) {
        if (item.state == DownloadingState.DOWNLOADED)
            holder.rootView.setOnClickListener {
                item.flightPlan?.let {
                    listener?.onOpenRequested(it.uid)
                }
            }
    }

    override fun onBindViewHolder(holder: MissionFlightPlanViewHolder, position: Int) {
        val item = flightPlanItems[position]

        holder.flightPlanTypeIcon.setImageResource(item.iconRes)
        holder.flightPlanName.text = item.flightPlan?.name
        lastEditedPattern?.let {
            // The pattern's placeholder receives the last-edited date as formatted by DateUtils.
            holder.flightPlanEditedTime.text = String.format(it, DateUtils.formatTimeStringToUs(item.flightPlan?.lastEditedDate))
        }

        // Every branch sets or clears the root click action, so a recycled holder never keeps a
        // click action left over from another state.
        when (item.state) {
            DownloadingState.NOT_DOWNLOADED -> {
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setImageResource(R.drawable.ic_download)
                holder.downloadProgress.visibility = View.GONE
                setDownloadClickListener(item, holder, position)
            }
            DownloadingState.DOWNLOADING -> {
                holder.stateIcon.visibility = View.GONE
                holder.downloadProgress.visibility = View.VISIBLE
                holder.rootView.setOnClickListener(null)
            }
            DownloadingState.DOWNLOADED -> {
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setImageResource(R.drawable.ic_goto_flight_plan)
                holder.downloadProgress.visibility = View.GONE
                setOpenClickListener(item, holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionFlightPlanViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_mission_flight_plan, parent, false)

        return MissionFlightPlanViewHolder(view)
    }

    /**
     * Replaces all items with newly mapped ones and redraws every row. States set earlier by taps
     * or by updateDownloadState are not carried over by this method.
     */
    fun setFlightPlans(flightPlans: List<MissionFlightPlan>?) {
        flightPlanItems.clear()
        flightPlanItems.addAll(MissionMapper.toMissionFlightPlanItems(flightPlans))
        notifyDataSetChanged()
    }

    /**
     * Finds the first item whose plan uid matches, sets it to DOWNLOADED or NOT_DOWNLOADED, copies
     * the flag into the plan's selected field and redraws that row. The return inside the loop
     * exits the whole method. An unknown id changes nothing. For example, reporting false for a
     * row in DOWNLOADING makes it tappable for download again.
     */
    fun updateDownloadState(flightPlanId: String, downloaded: Boolean) {
        flightPlanItems.forEachIndexed { index, flightPlanItem ->
            val flightPlan = flightPlanItem.flightPlan
            if (flightPlan != null && flightPlan.uid == flightPlanId) {
                flightPlanItem.state = if (downloaded) DownloadingState.DOWNLOADED else DownloadingState.NOT_DOWNLOADED
                flightPlan.selected = downloaded
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getItemCount(): Int = flightPlanItems.size

    /**
     * ButterKnife.bind in init fills the annotated lateinit fields, so they are ready once the
     * constructor returns.
     */
    class MissionFlightPlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.mission_flight_plan_root_view)
        lateinit var rootView: View

        @BindView(R.id.mission_flight_plan_download_state)
        lateinit var downloadStateView: View

        @BindView(R.id.mission_flight_plan_state_icon)
        lateinit var stateIcon: ImageView

        @BindView(R.id.mission_flight_plan_download_progress)
        lateinit var downloadProgress: ProgressBar

        @BindView(R.id.mission_flight_plan_type_icon)
        lateinit var flightPlanTypeIcon: ImageView

        @BindView(R.id.mission_flight_plan_name)
        lateinit var flightPlanName: TextView

        @BindView(R.id.mission_flight_plan_last_edited_time)
        lateinit var flightPlanEditedTime: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Both callbacks receive the plan's uid, not the row position.
     */
    interface FlightPlanActionListener {
        fun onDownloadRequested(flightPlanId: String)

        fun onOpenRequested(flightPlanId: String)
    }

    /**
     * Mutable row model. It starts not downloaded with the gray grid icon unless the mapper sets
     * other values.
     */
    class FlightPlanItem {

        var state: DownloadingState = DownloadingState.NOT_DOWNLOADED

        var flightPlan: MissionFlightPlan? = null

        var iconRes: Int = R.drawable.ic_flight_plan_grid_gray
    }
}
