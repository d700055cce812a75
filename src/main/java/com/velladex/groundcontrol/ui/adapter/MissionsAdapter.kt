/*
 * Lists missions under a header row with two radio buttons that choose between all missions and
 * the user's own missions. The full list is kept in missions, and applyFilter rebuilds
 * visibleMissions from it using the option stored in AppPreferences. Adapter positions are visible
 * indices shifted by one for the header. Row checkboxes work as a single choice: selecting one
 * marks it active, tells the listener and clears the others.
 */
package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.data.mission.MissionSyncItem
import com.velladex.groundcontrol.util.prefs.AppPreferences

class MissionsAdapter(
    private var filterSettings: AppPreferences?,
    missionItems: List<MissionSyncItem>,
    var listener: MissionSelectionListener?
) :
        RecyclerView.Adapter<MissionsAdapter.MissionsBaseViewHolder>() {

    /**
     * Row 0 is the header, so visible index i sits at adapter position i + 1.
     */
    private val headerCount = 1
    private var missions: List<MissionSyncItem> = missionItems
    private var visibleMissions: MutableList<MissionSyncItem> = ArrayList()

    /**
     * If the preferences or the stored option are null, the filter does nothing and only the
     * header row shows.
     */
    init {
        applyFilter()
    }

    /**
     * Turns a visible index into an adapter position. With 3 visible missions, itemCount is 4 and
     * index 2 gives position 3. Only an index of 4 or more would be capped to 4, and the loops
     * over visibleMissions never pass such an index.
     */
    private fun clampToItemCount(position: Int): Int {
        return if (position + headerCount > itemCount) itemCount else position + headerCount
    }

    /**
     * Maps an item position back to its visible index by subtracting the header, for example
     * position 3 to index 2. It returns null once the position is past the end.
     */
    private fun getMissionAt(position: Int): MissionSyncItem? =
        if (itemCount > position && visibleMissions.size > position - headerCount) visibleMissions[position - headerCount] else null

    /**
     * Checks the radio button that matches the stored option. The click actions run after the
     * button toggles, so any tap that leaves the button checked stores that option and filters the
     * list again.
     */
    private fun bindHeader(holder: HeaderViewHolder) {
        filterSettings?.missionsSortingOption?.let {
            when (it) {
                MissionsSortingType.ALL_MISSIONS -> holder.optionAllMissions.isChecked = true
                MissionsSortingType.MY_MISSIONS -> holder.optionMyMissions.isChecked = true
            }
        }

        holder.optionAllMissions.setOnClickListener {
            if (holder.optionAllMissions.isChecked) {
                filterSettings?.missionsSortingOption = MissionsSortingType.ALL_MISSIONS
                applyFilter()
            }
        }

        holder.optionMyMissions.setOnClickListener {
            if (holder.optionMyMissions.isChecked) {
                filterSettings?.missionsSortingOption = MissionsSortingType.MY_MISSIONS
                applyFilter()
            }
        }
    }

    private fun bindItem(holder: ItemViewHolder, mission: MissionSyncItem) {
        holder.name.text = mission.code
        holder.period.text = mission.type
        holder.check.isChecked = mission.active

        // Makes the checkbox behave like a single choice. Tapping the active mission checks it
        // again, so it cannot be cleared. Tapping an inactive mission marks it active, notifies
        // the listener first, and then clears every other visible mission.
        holder.check.setOnClickListener {
            if (mission.active)
                holder.check.isChecked = true
            else if (holder.check.isChecked) {
                mission.active = true
                listener?.onMissionSelected(mission)
                deselectOthers(mission)
            }
        }
    }

    /**
     * With ALL_MISSIONS every mission is copied. With MY_MISSIONS a mission is kept if its owner
     * uid or an assigned pilot's uid equals the current user's uid. Without a user or uid, the
     * list is left as it was but the redraw still happens. The redraw runs only when an option is
     * stored.
     */
    private fun applyFilter() {
        filterSettings?.missionsSortingOption?.let {
            when (it) {
                MissionsSortingType.ALL_MISSIONS     -> {
                    visibleMissions.clear()

                    visibleMissions.addAll(missions)
                }
                MissionsSortingType.MY_MISSIONS      -> {
                    filterSettings?.getUser()?.uid?.let { mUid ->
                        visibleMissions.clear()

                        for (missionItem in missions) {
                            if (missionItem.mission.userUid == mUid)
                                visibleMissions.add(missionItem)
                            else
                                missionItem.mission.assignedPilots?.let { pilots ->
                                    for (pilot in pilots)
                                        if (pilot.uid == mUid) {
                                            visibleMissions.add(missionItem)
                                        }
                                }
                        }
                    }
                }
            }

            notifyDataSetChanged()
        }
    }

    /**
     * Compares the id with each visible item's name and activates the first match, telling the
     * listener. Unlike a tap, this does not call deselectOthers, and hidden missions are never
     * matched.
     */
    fun checkMissionById(missionId: String) {
        visibleMissions.forEachIndexed { index, missionItem ->
            if (missionItem.name == missionId) {
                missionItem.active = true
                listener?.onMissionSelected(missionItem)
                notifyItemChanged(clampToItemCount(index))
                return
            }
        }
    }

    /**
     * The header counts as a row, so the count is at least 1 even when there are no missions.
     */
    override fun getItemCount(): Int = visibleMissions.size + headerCount

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ItemType.HEADER.ordinal else ItemType.ITEM.ordinal
    }

    /**
     * An item position with no mission behind it is left unbound.
     */
    override fun onBindViewHolder(holder: MissionsBaseViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindHeader(holder)
            is ItemViewHolder   -> getMissionAt(position)?.let { bindItem(holder, it) }
            else                -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionsBaseViewHolder {
        val holder: MissionsBaseViewHolder

        if (viewType == ItemType.HEADER.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_missions_sorting_options, parent, false)

            holder = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mission, parent, false)

            holder = ItemViewHolder(view)
        }

        return holder
    }

    /**
     * Replaces the source list and filters it with the stored option, so the new list is shown
     * already filtered.
     */
    fun setMissions(missions: List<MissionSyncItem>) {
        this.missions = missions
        applyFilter()
    }

    /**
     * Clears active on every visible mission except the given one, compared with equals, and
     * redraws only the rows that changed. Hidden missions are not touched.
     */
    fun deselectOthers(mission: MissionSyncItem?) {
        // Each changed index is shifted past the header by clampToItemCount before the row is
        // redrawn.
        visibleMissions.forEachIndexed { index, missionItem ->
            if (missionItem != mission)
                if (missionItem.active) {
                    missionItem.active = false
                    notifyItemChanged(clampToItemCount(index))
                }
        }
    }

    enum class ItemType {

        HEADER, ITEM
    }

    enum class MissionsSortingType {

        ALL_MISSIONS, MY_MISSIONS
    }

    /**
     * Views are bound in the base constructor. The subclasses' lateinit fields have no
     * initializers, so the values set here are kept after the subclass finishes constructing.
     */
    open class MissionsBaseViewHolder(private var root: View) : RecyclerView.ViewHolder(root) {

        init {
            ButterKnife.bind(this, root)
        }
    }

    class HeaderViewHolder(view: View) : MissionsBaseViewHolder(view) {

        @BindView(R.id.option_all_missions)
        lateinit var optionAllMissions: RadioButton

        @BindView(R.id.option_my_missions)
        lateinit var optionMyMissions: RadioButton
    }

    class ItemViewHolder(view: View) : MissionsBaseViewHolder(view) {

        @BindView(R.id.mission_root_view)
        lateinit var rootView: RelativeLayout

        @BindView(R.id.mission_check)
        lateinit var check: CheckBox

        @BindView(R.id.mission_name)
        lateinit var name: TextView

        @BindView(R.id.mission_period)
        lateinit var period: TextView

        @BindView(R.id.list_item_divider)
        lateinit var divider: View
    }

    interface MissionSelectionListener {

        fun onMissionSelected(mission: MissionSyncItem)
    }
}
