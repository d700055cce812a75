/*
 * Shows the flight plan's waypoints as a checkable list, with select-all, edit and delete actions
 * on the checked ones. The waypoint list and the selection live in the injected
 * WaypointFlightManager. This fragment listens to it from onAttach to onDetach and reloads the
 * adapter when the manager reports a highlight. Checkbox and arrow clicks come back from
 * WaypointListAdapter, update the manager and the map, then recompute whether edit and delete are
 * enabled. Views are bound and layout params built in onCreateView, then wired in onViewCreated,
 * so setup depends on both having run in that order.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.WaypointListAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import javax.inject.Inject

class WaypointListFragment : Fragment(), WaypointListAdapter.OnWaypointClickListener, WaypointFlightManager.WaypointListener {
    @BindView(R.id.wp_list_title)
    lateinit var title: TextView

    @BindView(R.id.wp_list)
    lateinit var wpList: RecyclerView

    @BindView(R.id.edit_selected_button)
    lateinit var editSelectedButton: Button

    @BindView(R.id.delete_selected_button)
    lateinit var deleteSelectedButton: Button

    @BindView(R.id.wp_select_all)
    lateinit var selectAllLabel: TextView

    @Inject
    lateinit var waypointMissionManager: WaypointFlightManager

    /**
     * The RecyclerView is switched between these two by updateListLayout; initLayoutParams must
     * create both before any setup reads them.
     */
    private lateinit var wrapLayoutParams: LinearLayout.LayoutParams
    private lateinit var fixedHeightLayoutParams: LinearLayout.LayoutParams

    private lateinit var listAdapter: WaypointListAdapter

    init {
        // Injection runs at construction, so waypointMissionManager exists before onAttach
        // registers this fragment as a listener.
        GroundControlApplication.graph.inject(this)
    }


    override fun onWaypointChecked(wp: Waypoint2?) {
        // Null waypoints from the adapter are ignored.
        wp ?: return
        wp.selected = true
        // map is null once the fragment has no activity, and that null is passed straight to the
        // manager.
        waypointMissionManager.highlightWaypoint(map, wp)
        updateButtonStates()
    }

    override fun onArrowClick(wp: Waypoint2?) {
        wp ?: return
        // The manager's selection is cleared before this waypoint is highlighted, and
        // notifyDataSetChanged then redraws every row's checkbox to match.
        waypointMissionManager.clearSelection()
        waypointMissionManager.highlightWaypoint(map, wp)
        listAdapter.notifyDataSetChanged()
        updateButtonStates()

        // Update UI
        val parent = this.parentFragment as FlightPlanNavPanelFragment
        // The cast throws ClassCastException if this fragment is hosted by any other parent type.
        parent.showWaypointSettings(clearAppWaypointSelection = false)
    }

    override fun onWaypointUnchecked(wp: Waypoint2?) {
        wp ?: return
        wp.selected = false
        waypointMissionManager.refreshWaypoint(wp)
        updateButtonStates()
    }

    override fun onWaypointHighlighted(wp: Waypoint2?) {
        // Replaces the adapter's whole data set with the manager's current list rather than
        // updating a single row.
        listAdapter.setWaypoints(waypointMissionManager.waypoints)
    }

    /*
    Implementation
     */

    private val map: GoogleMap?
        get() {
            // Null after detach; the cast throws if the host activity is not a FlightPlanActivity.
            val flightPlanActivity = activity
            return if (flightPlanActivity != null) {
                (flightPlanActivity as FlightPlanActivity).googleMap
            } else null
        }

    /**
     * Joins numbers with commas and an ampersand before the last one, e.g. waypoints 3, 5, 8 give
     * "3, 5 & 8" and 2, 4 give "2 & 4".
     */
    private fun formatWpNumbers(wpList: List<Waypoint2>): String {
        val sb = StringBuilder()
        // The loop stops two short so the last pair can be joined with " & "; the delete button
        // only calls this with two or more waypoints.
        for (i in 0 until wpList.size - 2) {
            sb.append(wpList[i].wpNumber)
            sb.append(", ")
        }

        val size = wpList.size
        sb.append(wpList[size - 2].wpNumber).append(" & ").append(wpList[size - 1].wpNumber)

        return sb.toString()
    }

    protected fun initLayoutParams() {
        wrapLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // Lists past the size threshold get this capped height instead of wrapping their content.
        val height = resources.getDimensionPixelSize(R.dimen.wp_list_max_height)
        fixedHeightLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height)
    }

    protected fun setupViews() {
        setupTitle()
        setupSelectAllLabel()
        setupWpList()
        setupEditButton()
        setupDeleteButton()
        updateButtonStates()
    }

    private fun setupTitle() {
        title.setOnClickListener {
            waypointMissionManager.clearSelection()
            fragmentManager?.popBackStack()
        }
    }

    private fun setupSelectAllLabel() {
        selectAllLabel.setOnClickListener { view ->
            if (view.isSelected) {
                waypointMissionManager.clearSelection()
                selectAllLabel.setText(R.string.select_all)
            } else {
                waypointMissionManager.selectAllWaypoints()
                selectAllLabel.setText(R.string.deselect_all)
            }
            listAdapter.notifyDataSetChanged()
            // Toggled after the branch, so the branch above reads the state from before this tap.
            view.isSelected = !view.isSelected
            updateButtonStates()
        }
    }


    private fun updateListLayout() {
        // For example, 6 waypoints wrap their content, while 7 or more use the fixed-height
        // params.
        if (waypointMissionManager.waypoints.size in 0..6) {
            wpList.layoutParams = wrapLayoutParams
        } else {
            wpList.layoutParams = fixedHeightLayoutParams
        }
    }

    private fun setupWpList() {
        val data = waypointMissionManager.waypoints
        listAdapter = WaypointListAdapter(data, this, 7)
        // setupWpList runs inside setupViews, after initLayoutParams, because updateListLayout
        // reads the lateinit params.
        wpList.setHasFixedSize(true)
        wpList.layoutManager = LinearLayoutManager(wpList.context)
        wpList.adapter = listAdapter
        updateListLayout()
    }

    private fun setupEditButton() {
        editSelectedButton.setOnClickListener {
            if (waypointMissionManager.selectedWaypoints.isNotEmpty()) {
                // The selected point of interest is cleared before the settings panel opens for
                // the checked waypoints.
                waypointMissionManager.clearSelectedPoi()
                val parent = this.parentFragment as FlightPlanNavPanelFragment
                parent.showWaypointSettings(clearAppWaypointSelection = false)
            }
        }
    }

    private fun setupDeleteButton() {
        deleteSelectedButton.setOnClickListener {
            val wpList = waypointMissionManager.selectedWaypoints
            val numItemToDelete = wpList.size
            // Nothing happens when no waypoint is checked.
            if (numItemToDelete == 0) return@setOnClickListener

            val dialogMsg: String
            // One waypoint uses the singular message; two or more go through formatWpNumbers.
            if (numItemToDelete == 1) {
                dialogMsg = String.format(
                        getString(R.string.delete_wp_confirmation_dialog),
                        wpList[0].wpNumber)
            } else {
                val wpNumbers = formatWpNumbers(wpList)
                dialogMsg = String.format(
                        getString(R.string.delete_wps_confirmation_dialog),
                        wpNumbers)
            }

            val infoDialogFragment = InfoDialogFragment()
            infoDialogFragment.setText(dialogMsg)
            // The negative action is an empty lambda.
            infoDialogFragment.setNegativeAction(getString(R.string.no)) { }
            infoDialogFragment.setPositiveAction(getString(R.string.yes_label), object : View.OnClickListener {
                override fun onClick(view: View) {
                    // After deletion the adapter is handed the manager's new list, so removed rows
                    // disappear.
                    waypointMissionManager.deleteSelectedWaypoints()
                    listAdapter.setWaypoints(waypointMissionManager.waypoints)
                }
            })

            // Showing the dialog through childFragmentManager attaches it to this fragment rather
            // than to the activity.
            infoDialogFragment.show(childFragmentManager, null)
        }
    }

    private fun updateButtonStates() {
        // Edit and delete are enabled only while at least one waypoint is selected.
        val hasSelectedWps = waypointMissionManager.selectedWaypoints.size > 0
        editSelectedButton.isEnabled = hasSelectedWps
        deleteSelectedButton.isEnabled = hasSelectedWps
    }

    /*
    ==================================
    Lifecycle methods
    ==================================
    */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with removeListener in onDetach so the manager stops calling this fragment once
        // it is detached.
        waypointMissionManager.addListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_waypoint_list, container, false)
        ButterKnife.bind(this, view)

        // Must run before onViewCreated, whose setupViews path calls updateListLayout.
        initLayoutParams()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        waypointMissionManager.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
