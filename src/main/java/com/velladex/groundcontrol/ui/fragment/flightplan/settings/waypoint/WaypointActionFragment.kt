/*
 * Lets the user add an action to the first selected waypoint of the mission held by the injected
 * WaypointFlightManager. onCreateView inflates the layout, binds the item views, loads the title
 * format string and then wires the title and the items, in that order. Photo, video and 360 items
 * append a new AppWaypointAction and pop the back stack. Hover, rotate and gimbal pitch items
 * instead hand off to the parent FlightPlanNavPanelFragment, so this fragment must be hosted
 * inside one or those taps throw a ClassCastException.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment

import javax.inject.Inject

class WaypointActionFragment : Fragment() {

    /**
     * Injection runs in the initializer, so waypointMissionManager is set before any lifecycle
     * callback reads it.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var waypointMissionManager: WaypointFlightManager

    @BindView(R.id.hover_item)
    lateinit var hoverItem : View

    @BindView(R.id.take_photo_item)
    lateinit var takePhotoItem : View

    @BindView(R.id.start_video_item)
    lateinit var startVideoItem : View

    @BindView(R.id.stop_video_item)
    lateinit var stopVideoItem : View

    @BindView(R.id.rotate_item)
    lateinit var rotateItem : View

    @BindView(R.id.rotate_gp_item)
    lateinit var rotateGPItemItem : View

    @BindView(R.id.capture_360_photo_item)
    lateinit var capture360PhotoItem : View

    @BindView(R.id.capture_360_video_item)
    lateinit var capture360VideoItem : View

    @BindView(R.id.actions_title_text_view)
    lateinit var title : TextView

    private lateinit var titlePlaceholder : String

    private var cache: HashMap<Any, Any>? = null

    private fun setUpActionItems() {
        hoverItem.setOnClickListener {
            (parentFragment as FlightPlanNavPanelFragment).showHoverAction(null)
        }
        takePhotoItem.setOnClickListener {

            addActionToWaypoint(WaypointActionType.TAKE_PHOTO)
            // The action is already appended by the time the back stack is popped, and the pop
            // happens even when no waypoint was selected.
            fragmentManager?.popBackStack()
        }
        startVideoItem.setOnClickListener {
            addActionToWaypoint(WaypointActionType.START_VIDEO)
            fragmentManager?.popBackStack()
        }
        stopVideoItem.setOnClickListener {
            addActionToWaypoint(WaypointActionType.STOP_VIDEO)
            fragmentManager?.popBackStack()
        }
        rotateItem.setOnClickListener {
            (parentFragment as FlightPlanNavPanelFragment).showRotateDroneAction(null)
        }
        capture360PhotoItem.setOnClickListener {
            addActionToWaypoint(WaypointActionType.CAPTURE_PHOTO_PANO)
            fragmentManager?.popBackStack()
        }
        capture360VideoItem.setOnClickListener {
            addActionToWaypoint(WaypointActionType.CAPTURE_VIDEO_PANO)
            fragmentManager?.popBackStack()
        }
        // If entity is null, the gimbal pitch item keeps its layout visibility and gets no click
        // listener. A non-null entity of another type makes this cast throw.
        val waypointMission = waypointMissionManager.entity as WaypointMission2?
        if (waypointMission != null) {
            // The gimbal pitch action is only offered when pitch is not controlled in real time
            if (waypointMission.realTimePitchControl) {
                rotateGPItemItem.visibility = View.GONE
            } else {
                rotateGPItemItem.visibility = View.VISIBLE
                rotateGPItemItem.setOnClickListener {
                    (parentFragment as FlightPlanNavPanelFragment).showRotateGimbalPitchAction(null)
                }
            }
        }
    }

    private fun setUpTitle() {
        title.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // With no selected waypoint the title keeps its layout text. The title still pops the back
        // stack either way.
        val waypoint = waypointMissionManager.firstSelectedWaypoint
        if (waypoint != null) {
            // wpNumber fills the format specifier in the point_add_action string, so waypoint 3
            // yields that text with 3 in place.
            title.text = String.format(titlePlaceholder, waypoint.wpNumber)
        }
    }

    /**
     * Only the type name is set; every other field keeps the AppWaypointAction defaults. If no
     * waypoint is selected, the tap changes nothing.
     */
    private fun addActionToWaypoint(type: WaypointActionType) {
        val waypoint = waypointMissionManager.firstSelectedWaypoint
        if (waypoint != null) {
            val action = AppWaypointAction()

            action.actionType = type.typeName

            // Each tap appends one more action, so tapping the same item twice stores two actions,
            // in tap order.
            waypoint.actions.add(action)
        }
    }

    protected fun loadTitlePlaceholder() {
        titlePlaceholder = resources.getString(R.string.point_add_action)
    }

    protected fun setUpViews() {
        setUpTitle()
        setUpActionItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment manager.
        val rootView = inflater.inflate(R.layout.fragment_waypoint_actions, container, false)

        // Binding must come first, because the setup methods read the lateinit views and would
        // throw if they were still unset.
        ButterKnife.bind(this, rootView)
        // The placeholder must be loaded before setUpViews, since setUpTitle formats it.
        loadTitlePlaceholder()
        setUpViews()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied together with the view, after the superclass call.
        clearCache()
    }

    fun clearCache() { cache?.clear() }

}
