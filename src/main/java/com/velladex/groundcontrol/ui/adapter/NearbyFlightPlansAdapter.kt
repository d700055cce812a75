/*
 * Shows nearby flight plans beneath one header row, which reads either a description or an error
 * message. setFlightPlans wraps each FlightPlanShortInfo in a FlightPlanItem that starts
 * NOT_DOWNLOADED. Adapter positions map to list indexes by subtracting headerCount. Tapping a
 * row's download area moves that item to DOWNLOADING and calls
 * FlightPlanListener.onDownloadFlightPlan. updateFlightPlan later finds the item by uuid and sets
 * it to DOWNLOADED or back to NOT_DOWNLOADED. Only DOWNLOADED rows forward a row tap to
 * onOpenFlightPlan.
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
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanShortInfo
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.util.DateUtils.TimeFormatter

class NearbyFlightPlansAdapter() : RecyclerView.Adapter<NearbyFlightPlansAdapter.RootViewHolder>() {
    interface FlightPlanListener {
        fun onOpenFlightPlan(flightPlanItem: FlightPlanItem)
        fun onDownloadFlightPlan(flightPlanItem: FlightPlanItem)
    }

    /**
     * getItemViewType and onCreateViewHolder both compare against ordinal, so the two sides stay
     * consistent.
     */
    enum class ItemType {
        HEADER,
        ITEM
    }

    class HeaderViewHolder(view: View) : RootViewHolder(view) {
        @BindView(R.id.neat_flight_plans_text)
        lateinit var text: TextView
    }

    class ItemViewHolder(view: View) : RootViewHolder(view) {
        @BindView(R.id.nearby_flight_plan_name)
        lateinit var flightPlanName: TextView

        @BindView(R.id.nearby_flight_plan_last_edited_time)
        lateinit var flightPlanLastEditedTime: TextView

        @BindView(R.id.nearby_flight_plan_download_progress)
        lateinit var progress: ProgressBar

        @BindView(R.id.nearby_flight_plan_download_button)
        lateinit var downloadButton: ImageView

        @BindView(R.id.nearby_flight_plan_content)
        lateinit var downloadButtonContainer: View
    }

    /**
     * Binds the annotated lateinit fields of whichever subclass is built; those fields have no
     * initializers, so the subclass body does not overwrite them afterwards.
     */
    open class RootViewHolder(val root: View) :
        RecyclerView.ViewHolder(root) {
        init {
            ButterKnife.bind(this, root)
        }
    }

    // Number of header rows shown before the flight plans.
    private val headerCount = 1
    /**
     * The secondary constructor stores the caller's list itself, so setFlightPlans clears and
     * refills that same list.
     */
    private var flightPlans: MutableList<FlightPlanItem> = ArrayList()
    private var listener: FlightPlanListener? = null
    /**
     * Stays null when no Context is given, and then the last-edited text is never set.
     */
    private var lastEditedPattern: String? = null
    /**
     * Chooses the header text; showError sets it and setFlightPlans clears it.
     */
    private var hasError = false

    constructor(
        missions: MutableList<FlightPlanItem>,
        listener: FlightPlanListener?,
        context: Context?
    ) : this() {
        this.flightPlans = missions
        this.listener = listener
        lastEditedPattern = context?.getString(R.string.last_edited_pattern)
    }

    /**
     * Subtracts the header from the position, so position 3 gives flightPlans[2]. Returns null
     * past the end. Callers pass only item positions, which start at 1.
     */
    private fun getFlightPlan(position: Int): FlightPlanItem? {
        if (itemCount > position) {
            val index = position - headerCount
            if (flightPlans.size > index) {
                return flightPlans[index]
            }
        }

        return null
    }

    private fun bindHeader(holder: HeaderViewHolder) {
        if (hasError) {
            holder.text.setText(R.string.nearby_flight_plans_error)
        } else {
            holder.text.setText(R.string.nearby_plans_description)
        }
    }

    /**
     * The download click captures position so that this row can be rebound once its state changes.
     */
    private fun bindItem(holder: ItemViewHolder, flightPlan: FlightPlanItem, position: Int) {
        holder.flightPlanName.text = flightPlan.flightPlanShortInfo.name
        holder.itemView.setOnClickListener {
            if (flightPlan.downloadState == DownloadingState.DOWNLOADED) {
                listener?.onOpenFlightPlan(flightPlan)
            }
        }

        holder.downloadButtonContainer.setOnClickListener {
            // Only NOT_DOWNLOADED starts a download, so repeated taps while DOWNLOADING reach the
            // listener once.
            if (flightPlan.downloadState == DownloadingState.NOT_DOWNLOADED) {
                flightPlan.downloadState = DownloadingState.DOWNLOADING
                listener?.onDownloadFlightPlan(flightPlan)
                notifyItemChanged(position)
            }
        }

        if (lastEditedPattern != null) {
            val editedText = String.format(
                lastEditedPattern!!,
                TimeFormatter.formatTimeStringToUs(flightPlan.flightPlanShortInfo.lastEditedDate)
            )
            holder.flightPlanLastEditedTime.text = editedText
        }

        // The button shows only when NOT_DOWNLOADED and the progress bar only when DOWNLOADING;
        // DOWNLOADED hides both.
        when (flightPlan.downloadState) {
            DownloadingState.NOT_DOWNLOADED -> {
                holder.downloadButton.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE
            }

            DownloadingState.DOWNLOADING -> {
                holder.downloadButton.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
            }

            DownloadingState.DOWNLOADED -> {
                holder.downloadButton.visibility = View.GONE
                holder.progress.visibility = View.GONE
            }
        }
    }

    /**
     * updateFlightPlan can replace flightPlanShortInfo and sets mission along with the download
     * result.
     */
    class FlightPlanItem(
        var flightPlanShortInfo: FlightPlanShortInfo
    ) {
        var downloadState: DownloadingState = DownloadingState.NOT_DOWNLOADED
        var mission: Mission? = null

    }

    /**
     * Exposes the live backing list, not a copy.
     */
    val missions: List<FlightPlanItem>?
        get() = flightPlans

    override fun getItemCount(): Int {
        return flightPlans.size + headerCount
    }

    /**
     * Only position 0 is a header, which matches headerCount of 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ItemType.HEADER.ordinal
        } else {
            return ItemType.ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: RootViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            bindHeader(holder)
        } else if (holder is ItemViewHolder) {
            val flightPlan = getFlightPlan(position)
            if (flightPlan != null) {
                bindItem(holder, flightPlan, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootViewHolder {
        if (viewType == ItemType.HEADER.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_nearby_flight_plans_text, parent, false)
            return HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_nearby_flight_plan, parent, false)
            return ItemViewHolder(view)
        }
    }

    /**
     * An empty input leaves only the header row, showing the description.
     */
    fun setFlightPlans(nearbyFlightPlans: List<FlightPlanShortInfo>) {
        hasError = false
        this.flightPlans.clear()
        for (flightPlanShortInfo in nearbyFlightPlans) {
            val flightPlan = FlightPlanItem(flightPlanShortInfo)
            flightPlan.downloadState = DownloadingState.NOT_DOWNLOADED
            this.flightPlans.add(flightPlan)
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the flag after setFlightPlans has reset it, so the header shows the error text.
     */
    fun showError() {
        setFlightPlans(ArrayList())
        hasError = true
        notifyDataSetChanged()
    }

    /**
     * Updates only the first item with a matching uuid; an unknown uuid changes nothing. The row
     * index adds headerCount, so list index 0 refreshes adapter position 1.
     */
    fun updateFlightPlan(
        flightPlanShortInfo: FlightPlanShortInfo,
        mission: Mission?,
        downloaded: Boolean
    ) {
        for (i in flightPlans.indices) {
            val flightPlan = flightPlans[i]
            if (flightPlan.flightPlanShortInfo.uuid == flightPlanShortInfo.uuid) {
                flightPlan.flightPlanShortInfo = flightPlanShortInfo
                if (downloaded) {
                    flightPlan.downloadState = DownloadingState.DOWNLOADED
                } else {
                    flightPlan.downloadState = DownloadingState.NOT_DOWNLOADED
                }

                flightPlan.mission = mission
                val index = i + headerCount
                if (index < itemCount) {
                    notifyItemChanged(index)
                } else {
                    notifyDataSetChanged()
                }
                return
            }
        }
    }
}
