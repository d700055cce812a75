/*
 * Hosts the flight-plan side panel inside FlightPlanActivity and swaps the screens shown in its
 * nav_panel_content container, pushing each one onto the child back stack with slide animations.
 * The first screen is FlightPlanChooseFragment, added as the base with no back-stack entry; every
 * later screen is stacked above it and can be popped by tag. The panel also records waypoints:
 * between onResume and onPause it listens on DjiManager's event bus, and each photo-taken event
 * adds a waypoint at the aircraft's position. That waypoint is created only in record mode and
 * only when no mission is running. It gets rotate-drone, gimbal-pitch and take-photo actions built
 * from live aircraft readings.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.LoggerPhotoWasTakeStateEvent
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.preflight.PreFlightCheckFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightAdvancedSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PoiSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.HoverActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.RotateDroneActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.RotateGimbalPitchActionFragment
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.gimbal.Attitude
import dji.keysdk.GimbalKey
import dji.keysdk.KeyManager
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class FlightPlanNavPanelFragment : Fragment() {
    /* view */
    // Close button
    @BindView(R.id.nav_panel_close)
    lateinit var closeButton: ImageView

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    /**
     * Tags name the child screens so that findFragmentByTag can later tell whether one is on the
     * back stack. Screens added with an empty tag cannot be found this way.
     */
    private val waypointSettingsTag = "waypoint_settings_tag"
    private val poiSettingsTag = "poi_settings_tag"
    private val waypointActionsTag = "waypoint_actions_tag"
    private val addActionTag = "add_action_tag"
    private val hoverActionTag = "hover_action_tag"
    private val droneRotateActionTag = "drone_rotate_action_tag"
    private val gimbalRotateActionTag = "gp_rotate_action_tag"
    private val autoCaptureTag = "auto_capture_tag"
    private val missionCreationTag = "mission_creation_tag"
    private val preFlightCheckTag = "pre_flight_check_tag"

    init {
        // Injection runs in the constructor, so prefs, djiManager and flightPlansManager are set
        // before any lifecycle callback uses them.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Replaces any arguments the fragment already had with a new Bundle holding only the action
     * under "appwaypoint_action". A null action is stored as null rather than left out.
     */
    private fun attachAction(
        fragment: Fragment, action: AppWaypointAction?
    ): Fragment {
        val args = Bundle()
        args.putParcelable("appwaypoint_action", action)
        fragment.arguments = args
        return fragment
    }


    /**
     * Reads the gimbal's attitude through the DJI KeyManager. The safe cast returns null when no
     * Attitude value is available, and addDroneActions then leaves out the gimbal-pitch action.
     */
    private fun readGimbalPitch(): Float? {
        val key = GimbalKey.create(GimbalKey.ATTITUDE_IN_DEGREES)
        val attitude = KeyManager.getInstance().getValue(key) as? Attitude
        return attitude?.pitch
    }

    /**
     * This is null when the fragment has no activity or when the activity's googleMap is null.
     * addWaypointAtDrone stops early in either case.
     */
    private val map: GoogleMap?
        get() = (activity as FlightPlanActivity?)?.googleMap

    // In record mode, adds a waypoint at the aircraft's current position
    private fun addWaypointAtDrone() {
        // The guards run in order and any one of them ends the call quietly. The too-close check
        // shows a toast before the waypoint-mode check runs.
        if (prefs.getPlanMode() != PlanMode.RECORD) return
        if (djiManager.isWaypointMissionExecuting()) return
        val map = map ?: return
        val loc = djiManager.getAircraftLocation() ?: return
        val latlng = LatLng(loc.latitude, loc.longitude)
        if (isTooCloseToLastWaypoint(latlng)) {
            Toast.makeText(context, R.string.too_close_error, Toast.LENGTH_SHORT).show()
            return
        }
        if (!flightPlansManager.isWaypointMode()) return
        // A null result from addWaypointAt ends here, so nothing is recorded and no actions are
        // attached.
        val waypoint = flightPlansManager.wpMissionManager.addWaypointAt(map, latlng) ?: return
        // Altitude is taken from the aircraft after the waypoint exists, so the recorded waypoint
        // matches the drone's height rather than any default.
        waypoint.altitude = loc.altitude
        addDroneActions(waypoint)
    }

    /**
     * Compares the candidate point with the last existing waypoint, using great-circle distance in
     * meters. For example, a point 1.5 m from the last waypoint returns true and is rejected,
     * while a point 2.0 m away is accepted. With no mission entity, or with an empty list, the
     * point is never too close.
     */
    private fun isTooCloseToLastWaypoint(location: LatLng): Boolean {
        val waypointMission = flightPlansManager.wpMissionManager.entity ?: return false
        val waypoints = waypointMission.waypoints
        if (waypoints.isEmpty()) return false
        val last = waypoints.last()
        return SphericalUtil.computeDistanceBetween(location, last.location) < 2
    }

    /**
     * When a fragment with the tag exists, this pops the topmost back-stack entry, whichever
     * screen that is. The pop is queued, not run at once.
     */
    private fun popFragmentByTag(tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            childFragmentManager.popBackStack()
        }
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener { _ -> activity?.onBackPressed() }
    }

    private fun showChooseFragment() {
        val fragment = FlightPlanChooseFragment()
        val transaction = childFragmentManager.beginTransaction()
        // This is committed without addToBackStack, so it stays as the bottom screen that back
        // navigation returns to.
        transaction.replace(R.id.nav_panel_content, fragment, "")
        transaction.commit()
    }

    private fun replaceContent(fragment: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()

        // The four animations are enter, exit, pop-enter and pop-exit. Screens slide one way when
        // pushed and the other way when popped.
        transaction.setCustomAnimations(
            R.anim.app_slide_left,
            R.anim.app_slide_left_out,
            R.anim.app_slide_right,
            R.anim.app_slide_right_out
        )

        transaction.replace(R.id.nav_panel_content, fragment, tag)
        // Each screen gets its own back-stack entry, so a back press returns to the previous panel
        // screen.
        transaction.addToBackStack("")
        transaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_flight_plan_nav_panel, container, false)
        ButterKnife.bind(this, view)

        // Runs after ButterKnife.bind because setupCloseButton needs closeButton to be bound.
        setupNavPanel()

        return view
    }

    /**
     * Unregistering here pairs with registering in onResume, so LoggerPhotoWasTakeStateEvent is
     * only handled while resumed. EventBus throws if the same subscriber registers twice.
     */
    override fun onPause() {
        djiManager.getEventBusInstance().unregister(this)
        super.onPause()
    }

    @Subscribe
    fun onPhotoTakeEvent(event: LoggerPhotoWasTakeStateEvent) {
        // The event may arrive on a background thread, so the waypoint work, which touches the map
        // and the fragments, is moved to the UI thread. When there is no activity, the event is
        // dropped.
        activity?.runOnUiThread { addWaypointAtDrone() }
    }

    override fun onResume() {
        super.onResume()
        djiManager.getEventBusInstance().register(this)
    }

    /**
     * Pops at once, unlike popFragmentByTag. Like that method, it removes the top entry only when
     * the pre-flight check screen is found.
     */
    fun popPreFlightCheck() {
        if (childFragmentManager.findFragmentByTag(preFlightCheckTag) != null) {
            childFragmentManager.popBackStackImmediate()
        }
    }


    fun selectLocation(location: LatLng) {
        (activity as FlightPlanActivity).moveCameraTo(location)
    }

    protected fun setupNavPanel() {
        setupCloseButton()
        // After recreation, the restored child screen already fills the container. Showing the
        // choose screen only when the container is empty keeps that restored screen from being
        // replaced.
        if (childFragmentManager.findFragmentById(R.id.nav_panel_content) == null) {
            showChooseFragment()
        }
    }

    fun lookupAddress(address: String, callback: FlightPlanActivity.SearchCallback?) {
        (activity as FlightPlanActivity).searchLocation(address, callback)
    }

    fun showAddAction() {
        replaceContent(AddActionFragment(), addActionTag)
    }

    fun showAutoCapture() {
        replaceContent(WaypointAutoCaptureFragment(), autoCaptureTag)
    }

    fun showFlightDetails() {
        replaceContent(FlightDetailsFragment(), "")
    }

    fun showGridSettings() {
        replaceContent(GridFlightAdvancedSettingsFragment(), "")
    }

    fun showHoverAction(action: AppWaypointAction?) {
        val fragment = attachAction(HoverActionFragment(), action)
        replaceContent(fragment, hoverActionTag)
    }

    fun resetFlightPlan() {
        (activity as FlightPlanActivity).showManageFlightPanel()
        (activity as FlightPlanActivity).updateManageFlightPanel()
    }

    fun showMissionChoose() {
        replaceContent(MissionChooseFragment(), "")
    }

    fun showFlightLocation() {
        replaceContent(FlightLocationFragment(), "")
    }

    fun showMissionFragment() {
        // The mission name is used as a fragment class name and instantiated by reflection through
        // the fragment factory. A null name shows nothing, and a class name that cannot be
        // instantiated throws.
        val className = flightPlansManager.getMissionName() ?: return
        val fragment = childFragmentManager.fragmentFactory
            .instantiate(requireContext().classLoader, className)
        replaceContent(fragment, missionCreationTag)
    }

    fun showPoiSettings() {
        // Both pops are queued, so both tag checks see the back stack as it was before either pop
        // runs.
        popFragmentByTag(poiSettingsTag)
        popFragmentByTag(waypointSettingsTag)

        val fragment = PoiSettingsFragment()
        replaceContent(fragment, poiSettingsTag)
    }

    fun showPreFlightCheck() {
        val fragment = PreFlightCheckFragment()
        replaceContent(fragment, preFlightCheckTag)
    }

    fun showRotateDroneAction(action: AppWaypointAction?) {
        val fragment = attachAction(
            RotateDroneActionFragment(), action
        )
        replaceContent(fragment, droneRotateActionTag)
    }

    fun showRotateGimbalPitchAction(action: AppWaypointAction?) {
        val fragment = attachAction(
            RotateGimbalPitchActionFragment(), action
        )
        replaceContent(fragment, gimbalRotateActionTag)
    }

    fun showWaypointActions() {
        replaceContent(WaypointActionFragment(), waypointActionsTag)
    }

    fun showWaypointList() {
        val fragment = WaypointListFragment()
        replaceContent(fragment, "")
    }

    /**
     * The flag is passed to WaypointSettingsFragment under "clear_appwaypoint_selection". Any POI
     * or waypoint settings screen on the stack is popped first.
     */
    fun showWaypointSettings(clearAppWaypointSelection: Boolean) {
        popFragmentByTag(waypointSettingsTag)
        popFragmentByTag(poiSettingsTag)

        val args = Bundle()
        args.putBoolean("clear_appwaypoint_selection", clearAppWaypointSelection)

        val fragment: Fragment = WaypointSettingsFragment()
        fragment.arguments = args
        replaceContent(fragment, waypointSettingsTag)
    }

    private fun addDroneActions(waypoint: Waypoint2) {
        // A missing yaw or gimbal reading skips only its own action. The take-photo action is
        // always appended, and new actions go after any the waypoint already has.
        val yaw = djiManager.flightControllerState?.attitude?.yaw
        val pitch = readGimbalPitch()

        yaw?.let {
            val act = AppWaypointAction()
            act.actionType = WaypointActionType.ROTATE_DRONE.typeName
            // toInt truncates toward zero, so a yaw of -45.7 becomes -45 and a pitch of -89.6
            // becomes -89.
            act.value = yaw.toInt()
            waypoint.actions.add(act)
        }

        pitch?.let {
            val act = AppWaypointAction()
            act.actionType = WaypointActionType.ROTATE_GIMBAL_PITCH.typeName
            act.value = pitch.toInt()
            waypoint.actions.add(act)
        }

        run {
            val act = AppWaypointAction()
            act.actionType = WaypointActionType.TAKE_PHOTO.typeName
            waypoint.actions.add(act)
        }
    }
}
