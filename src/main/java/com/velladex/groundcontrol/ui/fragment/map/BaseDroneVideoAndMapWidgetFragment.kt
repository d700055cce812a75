/*
 * Hosts a DJI MapWidget backed by a Google map inside a parent FlyFragment, and swaps the map with
 * the parent's video view. Dependencies are injected at construction. Views bind and resources
 * load in onCreateView, while the location client and both event bus subscriptions live from
 * onAttach to onDetach. Bus events drive the map actions: centering on the device's last location,
 * toggling and persisting street or satellite mode, placing a POI marker, updating a coordinate
 * label and clearing the flight path. enterMapMode and exitMapMode share savedLayoutParams and the
 * Z order to animate the map between its own slot and the video view's slot, switching gestures
 * and click handlers when each animation ends.
 */
package com.velladex.groundcontrol.ui.fragment.map

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.dji.mapkit.core.maps.DJIMap
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AddPoiMarkerEvent
import com.velladex.groundcontrol.dji.CleanFlightRouteEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.dji.MoveToCurrentLocationEvent
import com.velladex.groundcontrol.dji.RemovePoiMarkerEvent
import com.velladex.groundcontrol.dji.SwitchMapModeEvent
import com.velladex.groundcontrol.dji.SwitchMapWithVideoViewEvent
import com.velladex.groundcontrol.dji.SwitchVisibilityCurrentLocationEvent
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.PermissionChecker
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.util.BitmapUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.ux.widget.MapWidget

import java.util.HashMap

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

open class BaseDroneVideoAndMapWidgetFragment : Fragment() {

    private val tag = BaseDroneVideoAndMapWidgetFragment::class.java.simpleName

    /**
     * Created in onAttach and used only by centerOnLocation.
     */
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Stays null until the MapWidget's ready callback runs, so every use goes through a null-safe
     * call.
     */
    private var googleMap: GoogleMap? = null
    private var poiMarker: Marker? = null
    /**
     * Loaded in loadResources. Without it addPoiMarker places nothing.
     */
    private var poiBitmap: Bitmap? = null
    protected lateinit var locationStringPattern: String
    private var flightPathWidth = 0f
    /**
     * The container's own layout params, captured by exitMapMode before the container takes the
     * video view's params. They stay null until the first exitMapMode, and
     * handleSwitchMapWithVideoView reads that null as "never switched yet".
     */
    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var permissionManager: PermissionChecker

    @BindView(R.id.map_widget_location)
    lateinit var locationView: TextView

    @BindView(R.id.map_widget_root_view_container)
    lateinit var mapWidgetContainer: FrameLayout

    @BindView(R.id.map_widget_clear_map)
    lateinit var clearMap: TextView

    @BindView(R.id.map_widget)
    lateinit var mapWidget: MapWidget

    @BindView(R.id.compass_widget)
    lateinit var compassWidget: View

    @BindView(R.id.map_widget_show_compass)
    lateinit var mapWidgetShowCompass: ImageView

    @BindView(R.id.map_widget_action_buttons)
    lateinit var mapWidgetActionButtons: View

    private var cache: HashMap<*, *>? = null

	init {
        // Injecting in the constructor makes the injected fields usable by the time onAttach
        // registers on the buses.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parentView: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_widget, parentView, false)
        ButterKnife.bind(this, view)
        // Must run before setupViews, because initMapWidget reads flightPathWidth for both line
        // widths.
        loadResources()
        setupViews(savedInstanceState)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        locationStringPattern = resources.getString(R.string.map_widget_location)
        locationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        // Subscriptions span attach to detach, not the view's lifetime, so events can arrive while
        // no view exists.
        registerEvents()
    }

    override fun onResume() {
        super.onResume()
        mapWidget.onResume()
    }

    override fun onPause() {
        // The widget pauses before super and resumes after it, mirroring the fragment lifecycle.
        mapWidget.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapWidget.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapWidget.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        unregisterEvents()
        super.onDetach()
    }
    
    override fun onDestroyView() {
		// The widget is torn down with the view, since onCreateView builds and initialises a new
		// one each time.
		mapWidget.onDestroy()
		super.onDestroyView()
		clearCache();
	}

    @Subscribe
    fun onMoveToCurrentLocation(event: MoveToCurrentLocationEvent) {
        centerOnLocation(DEFAULT_MAP_ZOOM)
    }

    @Subscribe
    fun onSwitchMapMode(event: SwitchMapModeEvent) {
        toggleMapType()
    }

    @Subscribe
    fun onSwitchVisibilityCurrentLocation(event: SwitchVisibilityCurrentLocationEvent) {
        updateMyLocation()
    }

    @Subscribe
    open fun onDroneLocationChangeEvent(droneLocation: DronePositionHolder) {
        updateLocationText(droneLocation.dronePosition)
    }

    @Subscribe
    open fun onAddPoiMarkerEvent(event: AddPoiMarkerEvent) {
        addPoiMarker(event.location)
    }

    @Subscribe
    open fun onRemovePoiMarkerEvent(event: RemovePoiMarkerEvent) {
        removeMarker()
    }

    @Subscribe
    open fun onSwitchMapWithVideoViewEvent(switchMapWithVideoViewEvent: SwitchMapWithVideoViewEvent) {
        handleSwitchMapWithVideoView()
    }

    @Subscribe
    open fun onCleanFlightRouteEvent(cleanFlightRouteEvent: CleanFlightRouteEvent) {
        clickClearMapButton()
    }

    protected open fun setupViews(savedInstanceState: Bundle?) {
        // CHANGING makes the container animate size changes that come from new layout params, not
        // only child additions and removals.
        mapWidgetContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        initMapWidget(savedInstanceState)
        setupClearMapButton()
    }

    protected open fun registerEvents() {
        uiEventBus.subscribe(this)
        // Two buses feed this fragment. The @Subscribe handlers here are for the DJI manager's
        // greenrobot EventBus, and unregisterEvents detaches both in reverse order.
        djiManager.getEventBusInstance().register(this)
    }

    protected open fun unregisterEvents() {
        djiManager.getEventBusInstance().unregister(this)
        uiEventBus.unsubscribe(this)
    }

    private val mapWidgetClickListener = View.OnClickListener { enterMapMode() }

    private val mapClickListener = GoogleMap.OnMapClickListener { exitMapMode() }

    private val markerClickListener = GoogleMap.OnMarkerClickListener {
        exitMapMode()
        // Returning true consumes the click, so the map skips its default marker behaviour and
        // only the mode switch happens.
        true
    }

    /**
     * Scales and translates `to` about its centre pivot so it covers from's rect. The rects come
     * from left/top/right/bottom, which ignore translation and still hold the last layout pass, so
     * layout params assigned just before this call are not yet reflected. Example: from 200x100 at
     * (20,40) and to 1000x500 at (0,0) give ratios 0.2 and 0.2, offsetX = 20 - 400 = -380 and
     * offsetY = 40 - 200 = -160. The scaled view spans 400..600 horizontally and lands on 20..220.
     */
    private fun animateTransition(from: View, to: View, onEnd: Runnable) {
        val fromRect = Rect(from.left, from.top, from.right, from.bottom)
        val toRect = Rect(to.left, to.top, to.right, to.bottom)

        val widthRatio = fromRect.width().toFloat() / toRect.width().toFloat()
        val heightRatio = fromRect.height().toFloat() / toRect.height().toFloat()

        val offsetY = fromRect.top.toFloat() - (toRect.top + toRect.height() * (1 - heightRatio) / 2)
        val offsetX = fromRect.left.toFloat() - (toRect.left + toRect.width() * (1 - widthRatio) / 2)

        to.animate().translationX(offsetX).translationY(offsetY).scaleX(widthRatio).scaleY(heightRatio)
            .withEndAction(onEnd).start()
    }

    /**
     * Location permission is not checked here. lastLocation may deliver null, and then nothing
     * moves.
     */
    @SuppressLint("MissingPermission")
    private fun centerOnLocation(zoom: Float?) {
        locationClient.lastLocation.addOnSuccessListener(OnSuccessListener { location ->
            if (location != null) {
                // A null zoom keeps the camera's current zoom. If the map is not ready either, the
                // camera stays put.
                val currentZoom = zoom ?: googleMap?.cameraPosition?.zoom;
                if (currentZoom != null) {
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude), currentZoom
                        )
                    )
                }
            }
        })
    }

    /**
     * Returns the container to its saved slot and draws it above the video. The animation then
     * returns the video view to its own rect, and the end action locks gestures and the
     * aircraft-centred view, so a later map or marker click calls exitMapMode.
     */
    private fun enterMapMode() {
        val parent = parentFragment

        if (parent !is FlyFragment) {
            return
        }

        val videoView = parent.flyInfoView
        val mapView = parent.showMapView
        setControlsVisibility(View.GONE)
        mapWidgetContainer.layoutParams = savedLayoutParams
        ViewCompat.setTranslationZ(videoView, 0f)
        ViewCompat.setTranslationZ(mapWidgetContainer, 1f)

        animateTransition(mapWidgetContainer, videoView, Runnable {
            mapView.setOnClickListener(null)
            mapView.visibility = View.GONE
            googleMap?.setOnMapClickListener(mapClickListener)
            googleMap?.setOnMarkerClickListener(markerClickListener)
            googleMap?.uiSettings?.setAllGesturesEnabled(false)
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.AIRCRAFT)
        })
    }

    private fun exitMapMode() {
        val parent = parentFragment

        if (parent !is FlyFragment) {
            return
        }

        val videoView = parent.flyInfoView
        val mapView = parent.showMapView
        // Skips the capture on repeat calls, so the container's original params are not
        // overwritten by the video view's params.
        if (mapWidgetContainer.layoutParams !== videoView.layoutParams) {
            savedLayoutParams = mapWidgetContainer.layoutParams
        }
        mapWidgetContainer.layoutParams = videoView.layoutParams
        // Raises the video view above the container, then animates it into the container's old
        // rect. The end action unlocks gestures and lets the parent's showMapView call
        // enterMapMode.
        ViewCompat.setTranslationZ(videoView, 1f)
        ViewCompat.setTranslationZ(mapWidgetContainer, 0f)

        animateTransition(mapWidgetContainer, videoView, Runnable {
            mapView.setOnClickListener(mapWidgetClickListener)
            mapView.visibility = View.VISIBLE
            googleMap?.setOnMapClickListener(null)
            googleMap?.setOnMarkerClickListener(null)
            googleMap?.uiSettings?.setAllGesturesEnabled(true)
            mapWidget.setMapCenterLock(MapWidget.MapCenterLock.NONE)
            setControlsVisibility(View.VISIBLE)
        })
    }

    private fun initMapWidget(savedInstanceState: Bundle?) {
        // Runs asynchronously once the map is ready. It sets the starting state, which matches
        // what enterMapMode leaves: gestures off, and map or marker clicks lead to exitMapMode.
        val mapListener = MapWidget.OnMapReadyListener { map ->
            googleMap = (mapWidget.map.map as GoogleMap)
            updateMyLocation()
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            googleMap?.uiSettings?.isCompassEnabled = false
            restoreMapType()
            googleMap?.uiSettings?.setAllGesturesEnabled(false)
            googleMap?.setOnMapClickListener(mapClickListener)
            googleMap?.setOnMarkerClickListener(markerClickListener)
            centerOnLocation(DEFAULT_MAP_ZOOM)
        }
        try {
            mapWidget.initGoogleMap(mapListener)
        } catch (e: Exception) {
            Log.e(tag, "Init google map exception ${e.message}")

            InfoDialogFragment().apply {
                setText(this@BaseDroneVideoAndMapWidgetFragment.context!!.getString(R.string.init_google_map_error))
            }.show(childFragmentManager, "")
        }
        mapWidget.onCreate(savedInstanceState)

        mapWidget.setHomeBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_home_location))

        mapWidget.setAircraftBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_drone_location))

        mapWidget.setGimbalAttitudeBitmap(BitmapFactory.decodeResource(resources, R.drawable.bg_transparent))

        mapWidget.setFlightPathColor(ContextCompat.getColor(context!!, R.color.green_grid_line))
        mapWidget.setFlightPathWidth(flightPathWidth)
        mapWidget.setDirectionToHomeColor(ContextCompat.getColor(context!!, R.color.orange))
        mapWidget.setDirectionToHomeWidth(flightPathWidth)
    }

    private fun toggleMapType() {
        // A null map falls to the else branch, which sets satellite. The stored street flag is
        // true exactly when NORMAL is chosen, and restoreMapType reads it back on the next map
        // ready.
        if (googleMap != null && googleMap!!.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            mapWidget.map.setMapType(DJIMap.MapType.NORMAL)
            prefs.setStreetMode(true)
        } else {
            mapWidget.map.setMapType(DJIMap.MapType.SATELLITE)
            prefs.setStreetMode(false)
        }
    }

    private fun setupClearMapButton() {
        clearMap.setOnClickListener {
            mapWidget.clearFlightPath()
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        clearMap.visibility = visibility
        locationView.visibility = visibility
        mapWidgetActionButtons.visibility = visibility
    }

    private fun updateMyLocation() {
        val ctx = context ?: return
        // Without location permission, the my-location layer is left as it is. With it, the stored
        // preference decides.
        if (permissionManager.hasLocationPermission(ctx)) {
            googleMap?.isMyLocationEnabled = prefs.isMyLocationEnabled
        }
    }

    private fun restoreMapType() {
        if (prefs.isStreetMode) {
            mapWidget.map.setMapType(DJIMap.MapType.NORMAL)
        } else {
            mapWidget.map.setMapType(DJIMap.MapType.SATELLITE)
        }
    }

    protected fun addPoiMarker(location: LatLng) {
        // Removes the previous marker first, so at most one POI marker is shown. The icon is
        // centred on the point through the 0.5/0.5 anchor.
        removeMarker()
        if (googleMap != null && poiBitmap != null) {
            poiMarker = googleMap!!.addMarker(
                MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromBitmap(poiBitmap!!))
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
            )
        }
    }

    protected fun removeMarker() {
        if (poiMarker != null) {
            poiMarker!!.remove()
        }
    }

    protected fun clickClearMapButton() {
        // Clicking the button on the UI thread reaches clearFlightPath through the listener from
        // setupClearMapButton.
        activity?.runOnUiThread { clearMap.performClick() }
    }

    protected fun handleSwitchMapWithVideoView() {
        activity?.runOnUiThread {
            val topBar = parentFragment

            if (topBar !is FlyFragment) {
                return@runOnUiThread
            }

            // With no saved params, the map has never taken the video slot. The compass widget is
            // clicked first when the map widget is hidden, and then the map is moved to the video
            // slot.
            if (savedLayoutParams == null) {
                if (mapWidget.visibility == View.GONE) {
                    compassWidget.performClick()
                }
                exitMapMode()
            } else {
                // showMapView is GONE only after enterMapMode finishes, so this alternates. After
                // one exitMapMode it is VISIBLE, and the next event calls enterMapMode.
                if (topBar.showMapView.visibility == View.GONE) {
                    exitMapMode()
                } else {
                    enterMapMode()
                }
            }
        }
    }

    protected fun loadResources() {
        flightPathWidth = resources.getDimension(R.dimen.polyline_width)
        context?.let {
            // Skipped when the fragment has no context, which leaves poiBitmap null.
            poiBitmap = BitmapUtils.createBitmapFromDrawable(it, R.drawable.ic_poi, R.dimen.poi_size)
        }
    }

    protected fun updateLocationText(location: LatLng) {
        // Hops to the UI thread because position events may be delivered on another thread.
        activity?.runOnUiThread {
            // A NaN in either coordinate shows the default text. Otherwise the pattern is filled
            // with latitude, then longitude.
            if (!location.latitude.isNaN() && !location.longitude.isNaN()) {
                locationView.text = String.format(locationStringPattern, location.latitude, location.longitude)
            } else {
                locationView.setText(R.string.map_widget_location_default)
            }
        }
    }

    open fun clearCache() {
		cache?.clear();
	}
	
    companion object {
        /**
         * Zoom used for both the first centering and the move-to-current-location event.
         */
        private const val DEFAULT_MAP_ZOOM = 16f
    }
}
