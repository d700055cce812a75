/*
 * Runs the flight-plan screen, which holds a map widget, a navigation or manage-flight panel and a
 * drone video fragment that can swap places with the map. onCreate binds views, attaches the
 * presenters, looks up the fragments and sets the terrain callbacks. onMapReady then sets up the
 * Google map, starts the nearby-plan markers and loads the plan whose id came in the intent, and
 * every plan reaches showFlightPlan after a grid or waypoint mode switch. Drone events from two
 * subscriptions, the UI publisher between onResume and onPause and the DJI bus between onStart and
 * onStop, drive the status bar, video and panel visibility. Map and video trade places by swapping
 * layout params and Z order and animating scale and translation.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.dji.mapkit.core.maps.DJIMap
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.AppMapWidget
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.api.entity.location.LocationInfo
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneMotorsTurnedOffEvent
import com.velladex.groundcontrol.dji.DroneMotorsTurnedOnEvent
import com.velladex.groundcontrol.dji.DroneStateManager
import com.velladex.groundcontrol.dji.MissionCompleteEvent
import com.velladex.groundcontrol.dji.MoveToCurrentLocationEvent
import com.velladex.groundcontrol.dji.SwitchMapModeEvent
import com.velladex.groundcontrol.dji.SwitchVisibilityCurrentLocationEvent
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.PermissionChecker
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceView
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressDialogFragment
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.ManageFlightFragment
import com.velladex.groundcontrol.ui.view.MapActionButtons
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.terrain.TerrainCallback
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper
import dji.ux.widget.MapWidget
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Plans chosen from the nearby markers (FlightPlanSelectionListener) and plans handed to
 * OpenedFlightPlanView take the same route into showFlightPlan. AirspaceView carries the
 * address-search results back to searchLocation's callback.
 */
class FlightPlanActivity : AppCompatActivity,
    MapWidget.OnMapReadyListener,
    FlyFragment.VideoClickListener,
    AirspaceView,
    FlightPlanMarkersManager.FlightPlanSelectionListener,
    OpenedFlightPlanView {

    constructor() {
        GroundControlApplication.graph.inject(this)
    }

    companion object {
        private const val FLIGHT_PLAN_KEY = "flight_plan_uuid"

        /**
         * The uuid is stored under FLIGHT_PLAN_KEY and read back by loadFlightPlanFromIntent once
         * the map is ready. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
         * instance of this screen in the task.
         */
        fun start(context: Context, flightPlanUuid: String) {
            val arguments = Bundle()
            arguments.putString(FLIGHT_PLAN_KEY, flightPlanUuid)

            val intent = Intent(context, FlightPlanActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtras(arguments)
            context.startActivity(intent)
        }
    }

    @BindView(R.id.back)
    lateinit var actionBack: ImageView

    @BindView(R.id.drone_video_pattern_view)
    lateinit var droneVideoPatternView: View

    @BindView(R.id.extra_padding)
    lateinit var extraPadding: View

    @Inject
    lateinit var flightPlanMarkersManager: FlightPlanMarkersManager

    @Inject
    lateinit var baseMapPresenter: AirspaceMapPresenter

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var droneStateManager: DroneStateManager

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @Inject
    lateinit var gridFlightManager: GridFlightManager

    @Inject
    lateinit var openedFlightPlanPresenter: OpenedFlightPlanPresenter

    @Inject
    lateinit var permissionManager: PermissionChecker

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var terrainFollowHelper: TerrainFollowHelper

    @Inject
    lateinit var uiEventBus: EventPublisher

    /**
     * Created when terrain loading starts and dismissed when loading finishes or fails.
     */
    private var progressDialog: ProgressDialogFragment? = null

    private val tag = FlightPlanActivity::class.java.simpleName
    /**
     * Used only for the first camera move in onMapReady; later moves to the current location keep
     * whatever zoom the map has.
     */
    private val zoomLevel = 16f

    @BindView(R.id.map_action_buttons)
    lateinit var mapActionButtons: MapActionButtons

    @BindView(R.id.mission_map_widget)
    lateinit var mapWidget: AppMapWidget

    @BindView(R.id.app_map_widget_click_view)
    lateinit var mapWidgetClickView: View
    @BindView(R.id.map_container)
    lateinit var mapWidgetContainer: RelativeLayout
    /**
     * Captured from the video pattern view in initMapWidget. Putting these params on the map
     * container moves the map into the pattern's slot, and hideFlyFragment compares against them
     * to tell whether the map is in that slot.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null

    @BindView(R.id.status_bar)
    lateinit var statusBar: StatusBarView
    @BindView(R.id.terrain_follow_elevation_layout)
    lateinit var terrainFollowElevationLayout: View

    /**
     * Null until onMapReady, and every use checks it for null, so map calls made before the map is
     * ready do nothing.
     */
    var googleMap: GoogleMap? = null
        private set
    private lateinit var locationClient: FusedLocationProviderClient

    lateinit var manageFlightPanel: ManageFlightFragment
    lateinit var navigationPanel: FlightPlanNavPanelFragment
    lateinit var flyFragment: FlyFragment

    /**
     * Holds the callback from the latest searchLocation call. A new search replaces it, and it is
     * not cleared after a result arrives.
     */
    private var searchCallback: SearchCallback? = null

    /**
     * The LatLng here is the API location entity, not the Google Maps LatLng used for camera
     * moves.
     */
    interface SearchCallback {
        fun onLocationFound(location: com.velladex.groundcontrol.api.entity.location.LatLng)
        fun onSearchFailed(err: String?)
    }

    /**
     * The fragments must exist in activity_flight_mission under these ids or the casts fail. The
     * fly fragment is set up before showNavigationPanel, and the terrain callback is set last.
     */
    private fun initComponents(bundle: Bundle?) {
        initToolbar()
        initMapWidget(bundle)
        manageFlightPanel =
            supportFragmentManager.findFragmentById(R.id.manage_flight_panel) as ManageFlightFragment
        navigationPanel =
            supportFragmentManager.findFragmentById(R.id.navigation_panel) as FlightPlanNavPanelFragment
        flyFragment =
            supportFragmentManager.findFragmentById(R.id.fly_fragment_container) as FlyFragment
        flyFragment.storageEnabled = false
        configureFlyFragment()

        showNavigationPanel()

        // Terrain callbacks may arrive off the main thread, so each view or dialog change is
        // posted with runOnUiThread. Start creates and shows the progress dialog, and load or
        // failure dismisses it.
        terrainFollowHelper.setCallback(object : TerrainCallback {
            override fun onTerrainLoadingFailed() {
                runOnUiThread {
                    progressDialog!!.dismiss()

                    val dialog = InfoDialogFragment().also {
                        it.setText(getString(R.string.terrain_loading_failed))
                    }
                    dialog.show(supportFragmentManager, null)
                }
            }

            override fun onTerrainLoadingStarted() {
                runOnUiThread {
                    progressDialog = ProgressDialogFragment().also {
                        it.setMessage("Loading terrain information...")
                    }
                    progressDialog?.show(supportFragmentManager, null)
                }
            }

            override fun onTerrainLoaded() {
                runOnUiThread { progressDialog!!.dismiss() }

                // The map is read when the callback fires, so the grid redraw happens only if the
                // map was ready at that moment.
                googleMap?.let { map ->
                    runOnUiThread {
                        gridFlightManager.refreshAll(map)
                    }
                }

                // After terrain loads, the grid manager decides whether the elevation layout is
                // shown.
                val elevationLayout = terrainFollowElevationLayout
                runOnUiThread {
                    gridFlightManager.updateVisibility(elevationLayout)
                }
            }
        })
    }

    /**
     * If initGoogleMap throws, the error is logged and shown in a dialog, but setup carries on.
     * mapWidget.onCreate gets the saved bundle so the widget can restore its own state.
     */
    private fun initMapWidget(bundle: Bundle?) {
        try {
            mapWidget.initGoogleMap(this)
        } catch (e: Exception) {
            Log.e(tag, "Init google map exception ${e.message}")
            val text = baseContext.getString(R.string.init_google_map_error)
            InfoDialogFragment().also {
                it.setText(text)
            }.show(supportFragmentManager, "")
        }

        mapWidget.onCreate(bundle)
        val homeBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_home_location)
        mapWidget.setHomeBitmap(homeBitmap)

        val aircraftBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_drone_location)
        mapWidget.setAircraftBitmap(aircraftBitmap)

        // A transparent bitmap is set as the gimbal attitude image, and the flight path and home
        // direction lines are switched off.
        val gimbalBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_transparent)
        mapWidget.setGimbalAttitudeBitmap(gimbalBitmap)
        mapWidget.setFlightPathVisible(false)
        mapWidget.setDirectionToHomeVisible(false)
        layoutParams = droneVideoPatternView.layoutParams
        // The overlay is made visible only at the end of showMapWidgetFullscreen. A tap swaps back
        // only while the video view is at scale 1.
        mapWidgetClickView.setOnClickListener {
            if (isFlyFragmentFullSize()) {
                showFlyFragmentFullscreen()
            }
        }
    }

    /**
     * super is not called, so Back never closes the screen directly. "No" does nothing, and "Yes"
     * runs closeFlightPlan.
     */
    override fun onBackPressed() {
        val text = getString(R.string.are_sure_want_to_close_flight_planning)

        InfoDialogFragment().also{
            it.setText(text)
            it.setNegativeAction(getString(R.string.no), View.OnClickListener { })
            it.setPositiveAction(
                getString(R.string.yes_close),
                View.OnClickListener { closeFlightPlan() },
            )
        }.show(supportFragmentManager, null)
    }

    /**
     * The toolbar back arrow goes through the same confirmation dialog as the system Back key.
     */
    fun initToolbar() {
        setTitle(R.string.wp_mission)
        actionBack.setOnClickListener { onBackPressed() }
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind before initComponents, which uses
     * the bound views. The marker manager's cluster manager is detached here and initialized again
     * in onMapReady with the new map. initLocationClient must run before onMapReady uses
     * locationClient.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_mission)

        ButterKnife.bind(this)

        baseMapPresenter.attachView(this)
        openedFlightPlanPresenter.setView(this)
        flightPlanMarkersManager.detachClusterManager()
        initLocationClient()
        initComponents(savedInstanceState)
    }

    /**
     * Presenter subscriptions are released before super.onDestroy, and the map widget is destroyed
     * last.
     */
    override fun onDestroy() {
        baseMapPresenter.unsubscribe()
        openedFlightPlanPresenter.unsubscribe()
        super.onDestroy()
        mapWidget.onDestroy()
    }

    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        runOnUiThread {
            showStatusBar()
        }
    }

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        runOnUiThread {
            hideStatusBar()
        }
    }

    /**
     * When the motors stop, the video is first swapped back if it is at scale 1, then hidden, and
     * the navigation panel returns.
     */
    @Subscribe
    fun onDroneMotorsOffEvent(droneMotorsTurnedOff: DroneMotorsTurnedOffEvent) {
        runOnUiThread {
            if (isFlyFragmentFullSize()) {
                showFlyFragmentFullscreen()
            }
            hideFlyFragment()
            showNavigationPanel()
        }
    }

    /**
     * When the motors start, updateFlyFragmentVisibility shows the video fragment if it is hidden.
     */
    @Subscribe
    fun onDroneMotorsOnEvent(droneMotorsTurnedOn: DroneMotorsTurnedOnEvent) {
        runOnUiThread {
            updateFlyFragmentVisibility()
        }
    }

    @Subscribe
    fun onMoveToCurrentLocation(event: MoveToCurrentLocationEvent) {
        moveToCurrentLocation()
    }

    /**
     * Only logs the error, and the screen stays as it is.
     */
    override fun onError(err: String?) {
        if (err != null) {
            Log.e(tag, "Error when getting flight plan info $err")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapWidget.onLowMemory()
    }

    /**
     * The widget was set up with Google Maps in initMapWidget, so the underlying map is cast to
     * GoogleMap. The built-in location button, compass and toolbar are turned off, and the center
     * lock is cleared so the camera does not follow the aircraft. The camera jumps to the last
     * location at zoom 16 and the map type comes from prefs. Nearby markers start with this
     * activity as the selection listener. The intent's plan is loaded last, once the map exists.
     */
    override fun onMapReady(djiMap: DJIMap) {
        googleMap = mapWidget.getMap().getMap() as GoogleMap
        updateMyLocationEnabled()
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE)
        moveToCurrentLocationWithZoom(zoomLevel)
        updateMapType()
        googleMap?.let {
            flightPlanMarkersManager.initClusterManager(baseContext, it)
            flightPlanMarkersManager.startNearbyMode(it, this)
        }

        loadFlightPlanFromIntent()
    }

    @Subscribe
    fun onSwitchMapMode(event: SwitchMapModeEvent) {
        toggleMapType()
    }

    @Subscribe
    fun onSwitchVisibilityCurrentLocation(event: SwitchVisibilityCurrentLocationEvent) {
        updateMyLocationEnabled()
    }

    /**
     * The "info_dialog" tag stops repeated completion events from stacking dialogs. Only dialogs
     * with this tag are checked, and other InfoDialogs use other tags.
     */
    @Subscribe
    fun onWaypointMissionComplete(missionCompleteEvent: MissionCompleteEvent) {
        if (supportFragmentManager.findFragmentByTag("info_dialog") == null) {
            val text = getString(R.string.mission_complete)
            InfoDialogFragment().also {
                it.setText(text)
            }.show(supportFragmentManager, "info_dialog")
        }
    }

    /**
     * Marker updates, the map widget, the controller and UI-bus events all stop while paused.
     * onResume starts the bus, markers and widget again in the opposite order.
     */
    override fun onPause() {
        flightPlanMarkersManager.unsubscribe()
        mapWidget.onPause()
        flightPlansManager.onStop()
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        flightPlanMarkersManager.subscribe()
        mapWidget.onResume()
    }

    /**
     * The widget writes its state into the same bundle that onCreate later passes to
     * initMapWidget.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapWidget.onSaveInstanceState(outState)
    }

    /**
     * The status bar starts out matching whether an aircraft is connected. With no aircraft, the
     * navigation panel is shown too.
     */
    override fun onStart() {
        super.onStart()
        djiManager.getEventBusInstance().register(this)
        if (djiManager.isAircraft()) {
            showStatusBar()
        } else {
            hideStatusBar()
            showNavigationPanel()
        }
    }

    override fun onStop() {
        super.onStop()
        djiManager.getEventBusInstance().unregister(this)
    }

    /**
     * Unlike showSearchFailure, this also shows a generic search-error dialog before notifying the
     * callback.
     */
    override fun showErrorMessage(err: String?) {
        if (err != null) {
            Log.d(tag, "Search location with $err")
        }
        val mesage = getString(R.string.search_error)
        InfoDialogFragment().also{
            it.setText(mesage)
        }.show(supportFragmentManager, "")
        searchCallback?.onSearchFailed(err)
    }

    /**
     * The camera is centered on the result without changing zoom, and the callback gets the API
     * LatLng itself.
     */
    override fun showLocation(locationInfo: LocationInfo) {
        locationInfo.geometry.location.apply {
            moveCameraTo(LatLng(lat, lng))
            searchCallback?.onLocationFound(this@apply)
        }
    }

    /**
     * Showing the status bar also checks the motors, so a connected drone with running motors
     * brings up the video.
     */
    private fun showStatusBar() {
        statusBar.visibility = View.VISIBLE
        extraPadding.visibility = View.VISIBLE
        updateFlyFragmentVisibility()
    }

    /**
     * Hiding the status bar also hides the video fragment.
     */
    private fun hideStatusBar() {
        statusBar.visibility = View.GONE
        extraPadding.visibility = View.GONE
        hideFlyFragment()
    }

    /**
     * The map container takes the pattern's params and is raised above the video, and the panels
     * and action buttons are hidden. The container's bounds are read before the new params take
     * effect at the next layout pass, so the video view animates onto where the map was. At the
     * end the click overlay appears and the map locks its center on the aircraft. Nothing happens
     * if the fly view is null.
     */
    private fun showMapWidgetFullscreen() {
        val flyView = flyFragment.view

        if (flyView != null) {
            mapWidgetContainer.layoutParams = layoutParams
            ViewCompat.setTranslationZ(mapWidgetContainer, 1f)
            ViewCompat.setTranslationZ(flyView, 0f)

            navigationPanel.view?.visibility = View.GONE
            manageFlightPanel.view?.visibility = View.GONE

            mapActionButtons.visibility = View.GONE
            flyFragment.disableShowMapButton()
            animateViewTransition(mapWidgetContainer, flyView) {
                mapWidgetClickView.visibility = View.VISIBLE
                mapWidget.setMapCenterLock(MapWidget.MapCenterLock.AIRCRAFT)
            }
        }
    }

    /**
     * The reverse of showMapWidgetFullscreen: the map container takes the video view's params and
     * the video is raised above it. At the end the overlay hides, the action buttons return, the
     * center lock is cleared and updatePanelState picks the panel.
     */
    private fun showFlyFragmentFullscreen() {
        val flyView = flyFragment.view ?: return
        mapWidgetContainer.layoutParams = flyView.layoutParams
        ViewCompat.setTranslationZ(mapWidgetContainer, 0f)
        ViewCompat.setTranslationZ(flyView, 1f)

        flyFragment.enableShowMapButton()
        animateViewTransition(mapWidgetContainer, flyView) {
            mapWidgetClickView.visibility = View.GONE
            mapActionButtons.visibility = View.VISIBLE
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE)
            updatePanelState()
        }
    }

    /**
     * True only when the fly view exists and its horizontal scale is exactly 1.
     * animateViewTransition leaves the scale at the ratio of the two views' widths, so it is 1
     * only when both were equally wide.
     */
    private fun isFlyFragmentFullSize(): Boolean {
        val flyView = flyFragment.view
        return (flyView != null && flyView.scaleX == 1f)
    }

    /**
     * lastLocation can return null when there is no known fix, and then the camera stays put. The
     * move is animated and keeps the current zoom.
     */
    private fun moveToCurrentLocation() {
        googleMap?.let { map ->
            locationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    val currentZoomLevel = map.cameraPosition.zoom
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude), currentZoomLevel
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike moveToCurrentLocation, this jumps without animation and applies the given zoom.
     */
    private fun moveToCurrentLocationWithZoom(level: Float) {
        googleMap?.let { map ->
            locationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(it.latitude, it.longitude), level
                        )
                    )
                }
            }
        }
    }

    /**
     * The my-location layer needs location permission, so without it the map's setting is left
     * unchanged.
     */
    private fun updateMyLocationEnabled() {
        if (permissionManager.hasLocationPermission(baseContext)) {
            googleMap?.isMyLocationEnabled = prefs.isMyLocationEnabled
        }
    }

    private fun updateMapType() {
        val isStreetMode = prefs.isStreetMode
        if (isStreetMode) {
            mapWidget.getMap().setMapType(DJIMap.MapType.NORMAL)
        } else {
            mapWidget.getMap().setMapType(DJIMap.MapType.SATELLITE)
        }
    }

    /**
     * Any map type other than satellite switches to satellite, and satellite switches to normal.
     * The choice is saved so updateMapType restores it on the next onMapReady. Before the map is
     * ready nothing happens.
     */
    private fun toggleMapType() {
        googleMap?.let {
            if (it.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
                mapWidget.getMap().setMapType(DJIMap.MapType.NORMAL)
                prefs.setStreetMode(true)
            } else {
                mapWidget.getMap().setMapType(DJIMap.MapType.SATELLITE)
                prefs.setStreetMode(false)
            }
        }
    }

    fun moveCameraTo(location: LatLng) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(location))
    }

    /**
     * Video clicks swap the map to full screen only when the video view is not at scale 1.
     */
    override fun onVideoClickListener(view: View) {
        if (!isFlyFragmentFullSize()) {
            showMapWidgetFullscreen()
        }
    }

    /**
     * The manage-flight panel shows only when the motors are on, a waypoint mission is running and
     * the drone is not returning home. Any other mix shows the navigation panel.
     */
    private fun updatePanelState() {
        if (djiManager.isMotorsOn() && djiManager.isWaypointMissionExecuting() && !djiManager.isGoingHome()) {
            showManageFlightPanel()
        } else {
            showNavigationPanel()
        }
    }

    /**
     * Posted to the map widget so it runs after queued UI work. If the map is still null when it
     * runs, the plan is dropped. The mission is uploaded to the controller before the map is
     * attached to it and drawn.
     */
    fun showFlightPlan(flightPlan: Mission) {
        mapWidget.post {
            googleMap?.also { goo ->
                flightPlansManager.uploadMission(flightPlan, goo)
                attachMapToManagers()
                navigationPanel.showFlightDetails()
                flightPlansManager.showMap(goo)
            }
        }
    }

    /**
     * The hide is posted to the fly view, so nothing happens while that view is null.
     * commitAllowingStateLoss lets it run after the state is saved without throwing, though the
     * hide may not survive a restore.
     */
    private fun hideFlyFragment() {
        val flyFragment = flyFragment
        flyFragment.view?.post {
            if (this@FlightPlanActivity.flyFragment.isVisible) {
                // The map widget currently uses the video pattern's layout params
                if (mapWidgetContainer.layoutParams == layoutParams) {
                    showFlyFragmentFullscreen()
                }
                supportFragmentManager.beginTransaction().hide(flyFragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Pops the pre-flight check before showing the navigation panel and hiding the manage panel.
     */
    private fun showNavigationPanel() {
        navigationPanel.popPreFlightCheck()
        navigationPanel.view?.visibility = View.VISIBLE
        manageFlightPanel.view?.visibility = View.GONE
    }

    private fun goToMainActivity() {
        // CLEAR_TOP finishes this screen and the ones above the main screen, so closing a plan
        // does not leave plan screens behind it.
        startActivity(Intent(baseContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * The current camera is cleared first. A mission in progress is stopped, and navigation waits
     * for the stop callback. With no mission, or one not in progress, the screen leaves at once.
     */
    private fun closeFlightPlan() {
        djiManager.setCurrentCamera(null)
        if (flightPlansManager.getCurrentMission() == null) {
            goToMainActivity()
        } else {
            flightPlansManager.getCurrentMission()?.also {
                if (it.inProgress) {
                    droneStateManager.stopMissionThen {
                        goToMainActivity()
                    }
                } else {
                    goToMainActivity()
                }
            }
        }
    }

    /**
     * Logs the error and notifies the callback, with no dialog, unlike showErrorMessage.
     */
    override fun showSearchFailure(err: String?) {
        if (err != null) {
            Log.d(tag, "Search location with $err")
        }
        searchCallback?.onSearchFailed(err)
    }

    /**
     * Scales the target about its center (the default pivot) and translates it so it covers the
     * start view's layout bounds. Example: start (0,0,200,100) and target (0,0,1000,500) give
     * scaleX 0.2 and dX = 0 − (0 + 0.8·1000/2) = −400. The 200-wide scaled view, centered at 500,
     * has its left edge at 400 and moves to 0. onFinished runs when the animation ends.
     */
    private fun animateViewTransition(startView: View, targetView: View, onFinished: Runnable) {
        val startRect = Rect(startView.left, startView.top, startView.right, startView.bottom)
        val finalRect = Rect(
            targetView.left,
            targetView.top,
            targetView.right,
            targetView.bottom
        )
        val scaleX = startRect.width().toFloat() / finalRect.width()
        val scaleY = startRect.height().toFloat() / finalRect.height()
        val dX = startRect.left - (finalRect.left + (1 - scaleX) * finalRect.width() / 2)
        val dY = startRect.top - (finalRect.top + (1 - scaleY) * finalRect.height() / 2)
        targetView.animate().translationX(dX).translationY(dY).scaleX(scaleX)
            .scaleY(scaleY)
            .withEndAction(onFinished).start()
    }

    /**
     * Missing extras, a missing key, or a null or empty uuid loads nothing, and the screen stays
     * on nearby plans.
     */
    private fun loadFlightPlanFromIntent() {
        intent.extras?.also {
            if(it.containsKey(FLIGHT_PLAN_KEY)) {
                it.getString(FLIGHT_PLAN_KEY, "")?.also { uuid ->
                    if (!TextUtils.isEmpty(uuid)) {
                        openedFlightPlanPresenter.loadFlightPlan(uuid)
                    }
                }
            }
        }
    }

    /**
     * Animates the video view onto the pattern view's bounds, then raises it above the map and
     * picks the panel.
     */
    private fun transitionPatternToFlyView() {
        val flyView = flyFragment.view ?: return
        flyFragment.enableShowMapButton()
        animateViewTransition(droneVideoPatternView, flyView) {
            mapWidgetClickView.visibility = View.GONE
            mapActionButtons.visibility = View.VISIBLE
            ViewCompat.setTranslationZ(mapWidgetContainer, 0f)
            ViewCompat.setTranslationZ(flyView, 1f)

            updatePanelState()
        }
    }

    /**
     * With motors on, only a hidden fragment is shown. The transition is posted to the fly view so
     * it runs after the now-visible view is laid out. With motors off, the video hides and the
     * navigation panel returns.
     */
    private fun updateFlyFragmentVisibility() {
        if (djiManager.isMotorsOn()) {
            val flyFragment = flyFragment
            // Only hidden fragments are shown, so the video source is applied once per show.
            if (flyFragment.isVisible.not()) {
                supportFragmentManager
                    .beginTransaction()
                    .show(flyFragment).also {
                        it.commit()
                    }

                flyFragment.applyAutoVideoSource()

                if (isFlyFragmentFullSize()) {
                    flyFragment.view?.post { transitionPatternToFlyView() }
                }
            }
        } else {
            hideFlyFragment()
            showNavigationPanel()
        }
    }

    /**
     * Grid mode is set before showFlightPlan so the controller treats the mission as a grid plan.
     * showGridFlightPlan routes loaded plans down the same path.
     */
    override fun onGridFlightPlanSelected(gridFlightPlan: FlightPlan) {
        flightPlansManager.switchToGridMode()

        showFlightPlan(gridFlightPlan)
    }

    override fun showGridFlightPlan(flightPlan: FlightPlan) =
        onGridFlightPlanSelected(flightPlan)

    fun showTerrainFollowElevation() {
        terrainFollowElevationLayout.visibility = View.VISIBLE
    }

    fun hideTerrainFollowElevation() {
        terrainFollowElevationLayout.visibility = View.GONE
    }

    /**
     * Leaves the panels unchanged while the video view is at scale 1.
     */
    fun restoreNavigationPanel() {
        if (!isFlyFragmentFullSize()) {
            showNavigationPanel()
        }
    }

    /**
     * Hides the fly fragment's own map and mode views and makes its map non-clickable. Video
     * clicks come back to onVideoClickListener.
     */
    private fun configureFlyFragment() {
        flyFragment.hideMapShowView()
        flyFragment.setMapClickable(false)
        flyFragment.hideModesView()
        flyFragment.videoClickListener = this
    }

    private fun initLocationClient() {
        locationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Flight info is reset before the panel becomes visible, so values from an earlier flight are
     * not shown.
     */
    fun showManageFlightPanel() {
        navigationPanel.view?.visibility = View.GONE
        manageFlightPanel.resetFlightInfo()
        manageFlightPanel.view?.visibility = View.VISIBLE
    }

    /**
     * Waypoint mode is set before showFlightPlan, the same way grid plans are handled.
     */
    override fun onWaypointFlightPlanSelected(waypointFlightPlan: WaypointMission2) {
        flightPlansManager.switchToWaypointMode()
        showFlightPlan(waypointFlightPlan)
    }

    override fun showWaypointFlightPlan(flightPlan: WaypointMission2) =
        onWaypointFlightPlanSelected(flightPlan)

    fun updateManageFlightPanel() {
        manageFlightPanel.updateFlightInfo()
    }

    /**
     * Attaches, initializes, refreshes, sets up the widget and loads the mission on the
     * controller, all with the same map. Nothing runs while the map is null.
     */
    fun attachMapToManagers() {
        googleMap?.also { map ->
            flightPlansManager.attachMap(map)
            flightPlansManager.initialize(this, map)
            flightPlansManager.refreshMap(map)
            flightPlansManager.setupMapWidget(this, mapWidget, map)
            flightPlansManager.loadMission(this, map)
        }
    }

    /**
     * The search starts before the callback is stored. showLocation, showErrorMessage and
     * showSearchFailure later notify whichever callback is stored.
     */
    fun searchLocation(address: String, searchCallback: SearchCallback?) {
        baseMapPresenter.searchByAddress(baseContext, address)
        this.searchCallback = searchCallback
    }
}
