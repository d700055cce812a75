/*
 * Shows the actions of the first selected waypoint in a swipeable list, with a title and an action
 * count, and sends taps to the parent panel fragment. The manager is injected at construction, so
 * it is ready before onCreateView binds the views, loads the format strings and sets up the title,
 * count, add button and list, in that order. The adapter calls back into onActionClick and
 * onActionsChanged, which keep the empty view and count in step with the waypoint's action list.
 * The parent fragment must be a FlightPlanNavPanelFragment, since every navigation step casts to
 * it.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.adapter.WaypointActionsAdapter
import com.velladex.groundcontrol.ui.adapter.swipe.SwipeListener
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import javax.inject.Inject

class AddActionFragment : Fragment(), WaypointActionsAdapter.OnActionClickListener {
    @Inject lateinit var waypointMissionManager: WaypointFlightManager

    /**
     * Injection runs in the constructor, so waypointMissionManager is set before any lifecycle
     * callback reads it.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    @BindView(R.id.add_action_text_view) lateinit var title: TextView
    @BindView(R.id.number_of_added_actions) lateinit var numberWP: TextView
    @BindView(R.id.add_action_button) lateinit var addAction: Button
    @BindView(R.id.actions_list) lateinit var actionsList: RecyclerView
    @BindView(R.id.not_items_container) lateinit var noItems: LinearLayout

    /**
     * These format strings come from resources in onCreateView; reading them before
     * loadPlaceholders runs would throw, because they are lateinit.
     */
    private lateinit var numberWpPlaceholder: String
    private lateinit var titlePlaceholder: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_action, container, false)

        ButterKnife.bind(this, view)
        // Must run before setupViews, because setupTitle and updateNumberWp format with these
        // strings.
        loadPlaceholders()
        setupViews()

        return view
    }

    private fun loadPlaceholders() {
        titlePlaceholder = resources.getString(R.string.wp_actions)
        numberWpPlaceholder = resources.getString(R.string.number_actions)
    }

    private fun setupViews() {
        setupAddButton()
        setupRecyclerView()
    }

    private fun setupAddButton() {
        setupTitle()
        updateNumberWp()
        addAction.setOnClickListener {
            // When no waypoint is selected, setupRecyclerView never sets an adapter, so this click
            // does nothing.
            actionsList.adapter?.apply {
                // A waypoint holds at most 15 actions
                if (itemCount >= 15) {
                    Toast.makeText(context, R.string.warning_wp_actions_limit, Toast.LENGTH_SHORT).show()
                } else {
                    (parentFragment as FlightPlanNavPanelFragment).showWaypointActions()
                }
            }
        }
    }

    private fun setupTitle() {
        title.setOnClickListener { fragmentManager?.popBackStack() }
        // With no selected waypoint, the title keeps the text from the layout.
        waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
            title.text = titlePlaceholder.format(waypoint.wpNumber)
        }
    }

    private fun updateNumberWp() {
        waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
            numberWP.text = numberWpPlaceholder.format(waypoint.actions.size)
        } ?: run {
            numberWP.text = numberWpPlaceholder.format(0)
        }
    }

    private fun setupRecyclerView() {
        actionsList.layoutManager = LinearLayoutManager(actionsList.context)
        waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
            if (waypoint.actions.size != 0) {
                noItems.visibility = View.GONE
            }
            // The adapter gets the waypoint's own action list and this fragment as its click and
            // change listener.
            val adapter = WaypointActionsAdapter(waypoint.actions, actionsList.context, this)
            // Swipe gestures on list rows go through SwipeListener, which is handed the same
            // adapter.
            ItemTouchHelper(SwipeListener(actionsList.context, adapter)).attachToRecyclerView(actionsList)
            actionsList.adapter = adapter
        }
    }

    /**
     * A null action, or a type matching none of the three names, falls through every branch, and
     * nothing happens.
     */
    override fun onActionClick(action: AppWaypointAction?) {
        when (action?.actionType) {
            WaypointActionType.HOVER.typeName -> {
                (parentFragment as FlightPlanNavPanelFragment).showHoverAction(action)
            }
            WaypointActionType.ROTATE_DRONE.typeName -> {
                (parentFragment as FlightPlanNavPanelFragment).showRotateDroneAction(action)
            }
            WaypointActionType.ROTATE_GIMBAL_PITCH.typeName -> {
                (parentFragment as FlightPlanNavPanelFragment).showRotateGimbalPitchAction(action)
            }
        }
    }

    /**
     * Called by the adapter after the list changes; it toggles the empty view and rewrites the
     * count, e.g. going from 1 to 0 actions shows the empty view and "0".
     */
    override fun onActionsChanged() {
        waypointMissionManager.firstSelectedWaypoint?.let { waypoint ->
            if (waypoint.actions.size != 0) {
                noItems.visibility = View.GONE
            } else {
                noItems.visibility = View.VISIBLE
            }
            numberWP.text = numberWpPlaceholder.format(waypoint.actions.size)
        }
    }
}
