/*
 * Shows a list of missions in a RecyclerView, with a read-only row for missions that have a
 * database id and an editable row for those that do not. getItemViewType picks the row kind from
 * that id, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the row to
 * the bind method for that kind. Unsaved rows write the edited name straight into the Mission
 * object and report camera, mission-type and list-change events to the optional listener; saved
 * rows report only open. The list passed in is changed in place: delete removes entries and
 * replaceFlightPlan swaps them, each followed by the matching notify call.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2

class CSVFlightPlansAdapter(
    val context: Context,
    val flightPlans: MutableList<Mission>,
    var listener: OnFlightPlanActionListener?,
) : RecyclerView.Adapter<CSVFlightPlansAdapter.BaseViewHolder>() {

    /**
     * Both icons are loaded once per adapter and shared by every row; getDrawable may return null,
     * which leaves the icon view empty.
     */
    private var gridIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_flight_plan_grid_gray)

    private var waypointIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_flight_plan_waypoint_gray)

    /**
     * Returns true for an empty list, and false as soon as one mission has no camera.
     */
    fun allHaveCamera(): Boolean {
        flightPlans.forEach { if (it.camera == null) return false }
        return true
    }

    /**
     * The ordinals serve as view type ints, so reordering these constants changes the values
     * getItemViewType returns; onCreateViewHolder treats any value other than SAVED as not saved.
     */
    enum class FLIGHT_PLAN_STATE {
        NOT_SAVED,
        SAVED,
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }
    }

    class SavedViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.flight_plan_saved_icon)
        lateinit var icon: ImageView

        @BindView(R.id.flight_plan_saved_name)
        lateinit var name: TextView

        @BindView(R.id.flight_plan_saved_open)
        lateinit var openFlightPlanButton: ImageView
    }

    class NotSavedViewHolder(view: View) : BaseViewHolder(view) {

        @BindView(R.id.plan_mode_icon)
        lateinit var icon: ImageView

        @BindView(R.id.kml_flight_plane_name)
        lateinit var name: EditText

        @BindView(R.id.kml_flight_plan_camera)
        lateinit var camera: TextView

        @BindView(R.id.flight_plan_mission_type)
        lateinit var flightPlanMissionType: TextView

        @BindView(R.id.kml_flight_plan_delete)
        lateinit var deleteButton: ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            FLIGHT_PLAN_STATE.SAVED.ordinal -> {
                val v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_kml_flight_plan_saved, parent, false)

                return SavedViewHolder(v)
            }
            else ->
                return NotSavedViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_kml_flight_plan, parent, false),
                )
        }
    }

    /**
     * Example: a FlightPlan with id 0 gives NOT_SAVED (0), and a WaypointMission2 with databaseId
     * 42 gives SAVED (1). Any other Mission subtype is always treated as not saved.
     */
    override fun getItemViewType(position: Int): Int {
        val data = flightPlans[position]

        // A mission without a database id has not been saved yet.
        val id =
            when (data) {
                is FlightPlan -> data.id
                is WaypointMission2 -> data.databaseId
                else -> 0L
            }
        if (id == 0L) {
            return FLIGHT_PLAN_STATE.NOT_SAVED.ordinal
        } else {
            return FLIGHT_PLAN_STATE.SAVED.ordinal
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val mission = flightPlans[position]
        if (holder is NotSavedViewHolder) {
            bindNotSavedViewHolder(holder, mission)
        } else if (holder is SavedViewHolder) {
            bindSavedViewHolder(holder, mission)
        }
    }

    private fun bindSavedViewHolder(holder: SavedViewHolder, mission: Mission) {
        // Set the icon based on the mission type.
        if (mission is FlightPlan) {
            holder.icon.setImageDrawable(gridIcon)
        } else {
            holder.icon.setImageDrawable(waypointIcon)
        }
        holder.name.text = mission.missionName

        // The listener is read at click time, so setting a new listener later also affects rows
        // that are already bound.
        holder.openFlightPlanButton.setOnClickListener {
            listener?.onOpenPlan(mission)
        }
    }

    private fun bindNotSavedViewHolder(holder: NotSavedViewHolder, mission: Mission) {
        if (mission is FlightPlan) {
            holder.icon.setImageDrawable(gridIcon)
        } else {
            holder.icon.setImageDrawable(waypointIcon)
        }

        holder.name.setText(mission.missionName)

        // A blank name after trimming is not stored. Instead, replacing the mission with itself
        // leaves the list as it is but calls notifyItemChanged, so the row rebinds and the field
        // shows the stored name again. Returning true consumes the Done action.
        holder.name.setOnEditorActionListener { name, actionId, _ ->
            // Handle the keyboard "done" action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Assign name of flight plan.
                val updatedName = name.editableText.toString().trim()
                if (!TextUtils.isEmpty(updatedName)) {
                    mission.missionName = updatedName
                } else {
                    replaceFlightPlan(mission, mission)
                }

                // Hides the keyboard, then drops focus, which also runs the focus listener below.
                context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(name.windowToken, 0)
                name.clearFocus()
                true
            } else {
                false
            }
        }

        // Apply the edited name when the focus of the name field changes.
        holder.name.setOnFocusChangeListener { name, _ ->
            val updatedName = holder.name.text.toString().trim()
            if (!TextUtils.isEmpty(updatedName)) {
                mission.missionName = updatedName
            } else {
                replaceFlightPlan(mission, mission)
            }
        }

        // Rows are recycled, so the text is cleared first. Otherwise a mission without a camera
        // would show the previous row's camera name.
        holder.camera.text = ""
        val cameraAttached = mission.camera
        if (cameraAttached != null) {
            holder.camera.text = cameraAttached.name
        }

        holder.flightPlanMissionType.text = ""
        val missionType = mission.type
        // Any type other than waypoint or grid leaves the label blank.
        if (missionType == WaypointFlightType.WAYPOINT.typeName) {
            holder.flightPlanMissionType.text = context.getString(R.string.waypoint)
        } else if (missionType == WaypointFlightType.GRID.typeName) {
            holder.flightPlanMissionType.text = context.getString(R.string.grid)
        }

        // Handle a click on the camera field.
        holder.camera.setOnClickListener {
            val updatedName = holder.name.text.toString().trim()
            if (!TextUtils.isEmpty(updatedName)) {
                mission.missionName = updatedName
            } else {
                replaceFlightPlan(mission, mission)
            }

            listener?.onCameraClicked(mission)
        }

        // Handle a click on the mission type field.
        holder.flightPlanMissionType.setOnClickListener {
            val updatedName = holder.name.text.toString().trim()
            if (!TextUtils.isEmpty(updatedName)) {
                mission.missionName = updatedName
            } else {
                replaceFlightPlan(mission, mission)
            }

            listener?.onMissionTypeClicked(mission)
        }

        // Handle user hitting delete.
        holder.deleteButton.setOnClickListener {
            // The index is looked up by equality at click time rather than taken from the bound
            // position, because earlier deletes shift positions. If the mission is no longer in
            // the list, nothing happens. The listener is told of the change before the row removal
            // is animated.
            val index = flightPlans.indexOf(mission)
            if (index >= 0) {
                flightPlans.removeAt(index)

                listener?.onListChanged()

                notifyItemRemoved(index)
            }
        }
    }

    override fun getItemCount(): Int = flightPlans.size

    /**
     * Replaces flightPlan in the list with newFlightPlan and refreshes its row.
     */
    fun replaceFlightPlan(flightPlan: Mission, newFlightPlan: Mission) {
        // indexOf uses equals and replaces only the first match; if no entry matches, the list and
        // the view are left unchanged.
        val index = flightPlans.indexOf(flightPlan)
        if (index >= 0) {
            flightPlans[index] = newFlightPlan
            notifyItemChanged(index)
        }
    }

    /**
     * Parameters are nullable, but this adapter only ever passes the bound, non-null mission.
     */
    interface OnFlightPlanActionListener {
        fun onOpenPlan(mission: Mission?)

        fun onCameraClicked(mission: Mission?)

        fun onMissionTypeClicked(mission: Mission?)

        fun onListChanged()
    }
}
