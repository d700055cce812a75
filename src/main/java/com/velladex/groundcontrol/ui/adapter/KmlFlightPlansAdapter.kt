/*
 * Shows a RecyclerView list of missions and picks one of two row layouts for each. A mission with
 * no stored id gets an editable row with name, camera, mission type and delete controls. A mission
 * with a stored id gets a read-only row with an open button. getItemViewType chooses the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder sends the row to the matching bind method.
 * The adapter changes the shared flightPlans list directly when a row is renamed, replaced or
 * deleted, then tells RecyclerView which position changed.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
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

class KmlFlightPlansAdapter(
    val context: Context,
    val flightPlans: MutableList<Mission>,
    val listener: FlightPlanActionListener?
) : RecyclerView.Adapter<KmlFlightPlansAdapter.BaseViewHolder>() {

    /**
     * The ordinals serve as view-type ints: NOT_SAVED is 0 and SAVED is 1. getItemViewType and
     * onCreateViewHolder both use ordinal, so reordering the entries keeps them consistent.
     */
    enum class FLIGHT_PLAN_STATE {
        NOT_SAVED,
        SAVED
    }

    /**
     * Both icons are loaded once per adapter and shared by every row. If getDrawable returns null,
     * the row icon is simply cleared.
     */
    private val gridIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_flight_plan_grid_gray)
    private val waypointIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_flight_plan_waypoint_gray)

    /**
     * The adapter's listener is nullable, so every call to it is a safe call and does nothing when
     * no listener is set.
     */
    interface FlightPlanActionListener {
        fun onCameraClick(flightPlan: Mission)
        fun onMissionTypeClick(flightPlan: Mission)
        fun onFlightPlanRemoved()
        fun onOpenFlightPlan(flightPlan: Mission)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }
    }

    class NotSavedViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.plan_mode_icon)
        lateinit var icon: ImageView
        @BindView(R.id.kml_flight_plane_name)
        lateinit var name: EditText
        @BindView(R.id.flight_plan_mission_type)
        lateinit var flightPlanMissionType: TextView
        @BindView(R.id.kml_flight_plan_camera)
        lateinit var camera: TextView
        @BindView(R.id.kml_flight_plan_delete)
        lateinit var deleteButton: ImageView
    }

    class SavedViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.flight_plan_saved_icon)
        lateinit var icon: ImageView
        @BindView(R.id.flight_plan_saved_name)
        lateinit var name: TextView
        @BindView(R.id.flight_plan_saved_open)
        lateinit var openFlightPlanButton: ImageView

    }


    /**
     * Returns false at the first mission whose camera is null, and true for an empty list.
     */
    fun hasAllCameras(): Boolean {
        flightPlans.forEach {
            if (it.camera == null) {
                return false
            }
        }
        return true
    }

    override fun getItemCount(): Int {
        return flightPlans.size
    }

    /**
     * A FlightPlan with id 0 gets NOT_SAVED (0), and a WaypointMission2 with databaseId 42 gets
     * SAVED (1). Any other Mission subtype is always NOT_SAVED.
     */
    override fun getItemViewType(position: Int): Int {
        val mission = flightPlans[position]
        val missionId = when (mission) {
            is FlightPlan -> {
                mission.id
            }
            is WaypointMission2 -> {
                mission.databaseId
            }
            else -> {
                0L
            }
        }

        return if (missionId == 0L) FLIGHT_PLAN_STATE.NOT_SAVED.ordinal else FLIGHT_PLAN_STATE.SAVED.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val flightPlan = flightPlans[position]
        if (holder is NotSavedViewHolder) {
            bindNotSavedHolder(holder, flightPlan)
        } else if (holder is SavedViewHolder) {
            bindSavedHolder(holder, flightPlan)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any viewType other than SAVED's ordinal falls through to the editable layout.
        // attachToRoot is false because RecyclerView attaches the view itself.
        return if (viewType == FLIGHT_PLAN_STATE.SAVED.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_kml_flight_plan_saved, parent, false)
            SavedViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_kml_flight_plan, parent, false)
            NotSavedViewHolder(view)
        }
    }

    /**
     * indexOf matches by equals. Passing the same object as both arguments only forces a rebind,
     * which resets the name field to the stored missionName. A mission not in the list is ignored.
     */
    fun replaceFlightPlan(flightPlan: Mission, newFlightPlan: Mission) {
        val index = flightPlans.indexOf(flightPlan)
        if (index >= 0) {
            flightPlans[index] = newFlightPlan
            notifyItemChanged(index)
        }
    }

    private fun bindNotSavedHolder(holder: NotSavedViewHolder, flightPlan: Mission) {

        if (flightPlan is FlightPlan) {
            holder.icon.setImageDrawable(gridIcon)
        } else {
            holder.icon.setImageDrawable(waypointIcon)
        }
        holder.name.setText(flightPlan.missionName)

        // Listeners are replaced on every bind and capture this row's flightPlan, so a recycled
        // holder never acts on the mission it showed before.
        holder.name.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // On Done, a non-empty trimmed name is stored. A blank name rebinds the row, which
                // restores the previous name. The keyboard is then hidden and focus cleared, and
                // true consumes the action. Any other action returns false so default handling
                // still runs.
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val name = textView.editableText.toString().trim()

                    if (!TextUtils.isEmpty(name)) {
                        flightPlan.missionName = name
                    } else {
                        replaceFlightPlan(flightPlan, flightPlan)
                    }

                    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(textView.windowToken, 0)
                    textView.clearFocus()
                    true
                } else {
                    false
                }
            }

        })

        // Holders are recycled, so the text is cleared first; otherwise a mission without a camera
        // would show the previous row's camera.
        holder.camera.text = ""
        flightPlan.camera?.let {
            holder.camera.text = it.name
        }

        holder.flightPlanMissionType.text = ""
        val missionType = flightPlan.type
        // A type matching neither typeName leaves the label blank.
        if (missionType == WaypointFlightType.WAYPOINT.typeName) {
            holder.flightPlanMissionType.text = context.getString(R.string.waypoint)
        } else if (missionType == WaypointFlightType.GRID.typeName) {
            holder.flightPlanMissionType.text = context.getString(R.string.grid)
        }

        // Runs on both gaining and losing focus, committing or restoring the name each time.
        holder.name.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                val name = holder.name.text.toString().trim()

                if (!TextUtils.isEmpty(name)) {
                    flightPlan.missionName = name
                } else {
                    replaceFlightPlan(flightPlan, flightPlan)
                }
            }
        }

        // The typed name is committed before calling the listener, so the callback sees the
        // current name even if Done was never pressed.
        holder.camera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val name = holder.name.text.toString().trim()
                if (!TextUtils.isEmpty(name)) {
                    flightPlan.missionName = name
                } else {
                    replaceFlightPlan(flightPlan, flightPlan)
                }
                listener?.onCameraClick(flightPlan)
            }

        })

        holder.flightPlanMissionType.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val name = holder.name.text.toString().trim()
                if (!TextUtils.isEmpty(name)) {
                    flightPlan.missionName = name
                } else {
                    replaceFlightPlan(flightPlan, flightPlan)
                }
                listener?.onMissionTypeClick(flightPlan)
            }

        })

        holder.deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The index is looked up at click time rather than captured at bind time, because
                // earlier removals shift positions. A second click on a row already removed finds
                // nothing and does nothing.
                val index = flightPlans.indexOf(flightPlan)
                if (index >= 0) {
                    flightPlans.removeAt(index)
                    listener?.onFlightPlanRemoved()
                    notifyItemRemoved(index)
                }
            }

        })
    }

    private fun bindSavedHolder(holder: SavedViewHolder, flightPlan: Mission) {
        if (flightPlan is FlightPlan) {
            holder.icon.setImageDrawable(gridIcon)
        } else {
            holder.icon.setImageDrawable(waypointIcon)
        }
        holder.name.text = flightPlan.missionName

        // Saved rows only offer opening; their name cannot be edited here.
        holder.openFlightPlanButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onOpenFlightPlan(flightPlan)
            }

        })
    }
}
