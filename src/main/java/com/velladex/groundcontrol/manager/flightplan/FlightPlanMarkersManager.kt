package com.velladex.groundcontrol.manager.flightplan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListPresenter
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanListView
import com.velladex.groundcontrol.ui.adapter.NearbyFlightPlansAdapter
import com.velladex.groundcontrol.util.BitmapUtils
import javax.inject.Inject

class FlightPlanMarkersManager(private val context: Context) : FlightPlanListView {
    private val tag = FlightPlanMarkersManager::class.java.simpleName
    private var clusterManager: ClusterManager<FlightPlanClusterItem>? = null
    private val nearbyMarkers = mutableListOf<FlightPlanClusterItem>()

    /**
     * Re-adds the kept nearby markers whose mission type matches the mode: grid mode keeps
     * FlightPlan items, waypoint mode keeps WaypointMission2 items. Start-mode calls clear the
     * cluster manager, and this restores them.
     */
    private fun addMarkersOfType(grid: Boolean) {
        nearbyMarkers.forEach { marker ->
            if (grid) {
                if (marker.flightPlan is FlightPlan) {
                    clusterManager?.addItem(marker)
                }
            } else {
                if (marker.flightPlan is WaypointMission2) {
                    clusterManager?.addItem(marker)
                }
            }
        }
    }

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var presenter: FlightPlanListPresenter

    interface FlightPlanSelectionListener {
        fun onGridFlightPlanSelected(flightPlan: FlightPlan)
        fun onWaypointFlightPlanSelected(waypointFlightPlan: WaypointMission2)
    }

    private class FlightPlanClusterItem(
        val flightPlan: Mission,
        val icon: Bitmap,
        val isClickable: Boolean,
    ) : ClusterItem {
        /**
         * Missions without a center location are placed at 0,0.
         */
        override fun getPosition(): LatLng =
            flightPlan.centerLocation ?: LatLng(0.0, 0.0)

        /**
         * Title and snippet are empty, so markers have no info-window text.
         */
        override fun getTitle(): String = ""

        override fun getSnippet(): String = ""
    }

    private class FlightPlanClusterRenderer(
        context: Context?,
        private var map: GoogleMap?,
        clusterManager: ClusterManager<FlightPlanClusterItem>?,
        private val uiEventBus: EventPublisher,
    ) :
        DefaultClusterRenderer<FlightPlanClusterItem>(context, map, clusterManager),
        GoogleMap.OnCameraIdleListener {

        private var iconGenerator: IconGenerator? = null
        private var clusterBackground: ImageView? = null
        private var clusterText: TextView? = null
        private var icon35: Drawable? = null
        private var icon40: Drawable? = null
        private var icon50: Drawable? = null
        private var icon60: Drawable? = null
        private var icon70: Drawable? = null
        private var clusterEnabled = true
        private val maxClusterZoom = 20

        private var lastCameraTarget: LatLng? = null

        /**
         * The first idle always posts the target. After that, a post happens only once the camera
         * is more than 1000 m from the last posted target. Small moves add up: two 600 m pans the
         * same way give 1200 m from the stored point, so the second idle posts.
         */
        override fun onCameraIdle() {
            map?.cameraPosition?.target?.let { newTarget ->
                lastCameraTarget?.let { oldTarget ->
                    val distance = SphericalUtil.computeDistanceBetween(oldTarget, newTarget)
                    if (distance > 1000) { // Only trigger if moved more than 1km
                        uiEventBus.postWaypointAdded(newTarget)
                        lastCameraTarget = newTarget
                    }
                }
                
                // Initialize lastCameraTarget if it's null
                if (lastCameraTarget == null) {
                    uiEventBus.postWaypointAdded(newTarget)
                    lastCameraTarget = newTarget
                }
            }

            val zoom = map?.cameraPosition?.zoom
            if (zoom != null) {
                // Clustering is on only at zoom 20 or less. Closer in, every item is drawn on its
                // own.
                clusterEnabled = zoom <= maxClusterZoom
            }
        }

        /**
         * One inflated layout is shared by all cluster icons. Its background and text views are
         * set again before each makeIcon call.
         */
        init {
            if (context != null) {
                iconGenerator = IconGenerator(context)

                val multiProfile = LayoutInflater.from(context)
                    .inflate(R.layout.view_flight_plan_cluster, null)
                iconGenerator?.setContentView(multiProfile)

                clusterBackground = multiProfile?.findViewById(R.id.flight_plan_cluster_bg)
                clusterText = multiProfile?.findViewById(R.id.flight_plan_cluster_text)

                icon35 = context.getDrawable(R.drawable.ic_flight_plan_cluster_35)
                icon40 = context.getDrawable(R.drawable.ic_flight_plan_cluster_40)
                icon50 = context.getDrawable(R.drawable.ic_flight_plan_cluster_50)
                icon60 = context.getDrawable(R.drawable.ic_flight_plan_cluster_60)
                icon70 = context.getDrawable(R.drawable.ic_flight_plan_cluster_70)
            }
        }

        override fun onBeforeClusterItemRendered(
            item: FlightPlanClusterItem, markerOptions: MarkerOptions,
        ) {
            item?.let { flightPlanItem ->
                markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(flightPlanItem.icon))
            }
        }

        override fun onBeforeClusterRendered(
            cluster: Cluster<FlightPlanClusterItem>,
            markerOptions: MarkerOptions,
        ) {
            // Sizes 5 to 10 use icon35, 11 to 19 icon40, 20 to 29 icon50, 30 to 49 icon60, and 50
            // or more icon70.
            cluster?.let { itemCluster ->
                when (itemCluster.size) {
                    in 5..10 -> updateClusterIcon(icon35, itemCluster, markerOptions)
                    in 10..19 -> updateClusterIcon(icon40, itemCluster, markerOptions)
                    in 20..29 -> updateClusterIcon(icon50, itemCluster, markerOptions)
                    in 30..49 -> updateClusterIcon(icon60, itemCluster, markerOptions)
                    else -> updateClusterIcon(icon70, itemCluster, markerOptions)
                }
            }
        }

        /**
         * Groups of fewer than 5 items are never drawn as a cluster, whatever the zoom.
         */
        override fun shouldRenderAsCluster(cluster: Cluster<FlightPlanClusterItem>): Boolean =
            if (cluster != null && cluster.size < 5) {
                false
            } else {
                clusterEnabled
            }

        private fun updateClusterIcon(
            icon: Drawable?,
            cluster: Cluster<FlightPlanClusterItem>,
            markerOptions: MarkerOptions?,
        ) {
            // Clearing the generator's background leaves only the layout's own drawable in the
            // icon.
            iconGenerator?.setBackground(null)
            clusterBackground?.setImageDrawable(icon)
            // The library's bucket rounds the size down, and its text adds "+", so 27 items read
            // "20+". The views must be updated before makeIcon, which draws their current state.
            val clusterLevel = getBucket(cluster)
            clusterText?.text = getClusterText(clusterLevel)

            markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator?.makeIcon()))
        }
    }

    private var listener: FlightPlanSelectionListener? = null

    init {
        // Must run before presenter or uiEventBus is used, or the lateinit access throws.
        GroundControlApplication.graph.inject(this)
    }

    override fun showGridFlightPlans(gridFlightPlans: List<FlightPlan>) {
        // Results that arrive with no listener are dropped. This happens after clearMarkers or
        // before a start-mode call has set one.
        if (listener == null) return

        // One bitmap is shared by every item added in this call.
        val iconBitmap = BitmapUtils.createBitmapFromDrawable(
            context,
            R.drawable.ic_grid_flight_plan_marker,
            R.dimen.flight_plan_marker_size
        )

        gridFlightPlans.forEach {
            clusterManager?.addItem(FlightPlanClusterItem(it, iconBitmap, true))
        }

        addMarkersOfType(true)

        clusterManager?.cluster()
    }

    override fun showWaypointFlightPlans(waypointFlightPlans: List<WaypointMission2>) {
        if (listener == null) return

        val iconBitmap = BitmapUtils.createBitmapFromDrawable(
            context,
            R.drawable.ic_waypoint_flight_plan_marker,
            R.dimen.flight_plan_marker_size
        )

        waypointFlightPlans.forEach {
            clusterManager?.addItem(FlightPlanClusterItem(it, iconBitmap, true))
        }

        addMarkersOfType(false)

        clusterManager?.cluster()
    }

    fun clearMarkers() {
        clusterManager?.clearItems()
        // cluster() redraws the now empty map. Without it, old markers stay visible.
        clusterManager?.cluster()
        listener = null
    }

    fun initClusterManager(context: Context, googleMap: GoogleMap) {
        // Only the first call creates a manager. Later calls, even with another map, are ignored
        // until detachClusterManager.
        if (clusterManager == null) {
            clusterManager = ClusterManager<FlightPlanClusterItem>(context, googleMap)
                .also {
                    it.renderer =
                        FlightPlanClusterRenderer(context, googleMap, it, uiEventBus)
                }
        }
    }

    fun detachClusterManager() {
        // With no manager, every method here does nothing, and the start-mode calls neither load
        // plans nor set a listener.
        clusterManager = null
    }

    fun startNearbyMode(googleMap: GoogleMap, listener: FlightPlanSelectionListener?) {
        // Existing items are cleared before plans are loaded, so the old mode's markers don't stay
        // on the map.
        clusterManager?.let {
            it.clearItems()
            presenter.loadGridAndWaypointPlans()
            setupMapListeners(googleMap)
            this.listener = listener
        }
    }

    fun showNearbyFlightPlans(
        googleMap: GoogleMap,
        grid: Boolean,
        nearbyFlightPlans: List<NearbyFlightPlansAdapter.FlightPlanItem>,
    ) {
        // Removing the previous nearby markers first keeps repeated calls from stacking
        // duplicates.
        nearbyMarkers.forEach { 
            clusterManager?.removeItem(it) 
        }
        
        nearbyMarkers.clear()

        val gridIconBitmap = BitmapUtils.createBitmapFromDrawable(
            context,
            R.drawable.ic_grid_flight_plan_marker_nearby,
            R.dimen.flight_plan_marker_size
        )
        
        val waypointIconBitmap = BitmapUtils.createBitmapFromDrawable(
            context,
            R.drawable.ic_waypoint_flight_plan_marker_nearby,
            R.dimen.flight_plan_marker_size
        )

        // Items that already carry a mission are clickable.
        nearbyFlightPlans.forEach { item ->
            // If mission object is already in the adapters item just use that one.
            if (item.mission != null) {
                // is clickable already true
                item.mission?.let { mission ->
                    if (grid) {
                        val markerItem = FlightPlanClusterItem(mission, gridIconBitmap, true)
                        nearbyMarkers.add(markerItem)
                        clusterManager?.addItem(markerItem)
                    } else {
                        val markerItem = FlightPlanClusterItem(mission, waypointIconBitmap, true)
                        nearbyMarkers.add(markerItem)
                        clusterManager?.addItem(markerItem)
                    }
                }
            } else {
            // Items are not clickable
                val mission: Mission = if (grid) FlightPlan().apply {
                    name = item.flightPlanShortInfo.name
                } else WaypointMission2()

                // A stub mission is built from the short info and marked not clickable. Without a
                // location it sits at 0,0.
                mission.apply {
                    missionName = item.flightPlanShortInfo.name
                    uuid = item.flightPlanShortInfo.uuid
                    dateLastModified = item.flightPlanShortInfo.lastEditedDate
                    deletedAt = item.flightPlanShortInfo.deletedAt
                    item.flightPlanShortInfo.boundsCenter?.let {
                        centerLocation = LatLng(it.lat, it.lng)
                    }
                }

                if (grid) {
                    val markerItem = FlightPlanClusterItem(mission, gridIconBitmap, false)
                    nearbyMarkers.add(markerItem)
                    clusterManager?.addItem(markerItem)
                } else {
                    val markerItem = FlightPlanClusterItem(mission, waypointIconBitmap, false)
                    nearbyMarkers.add(markerItem)
                    clusterManager?.addItem(markerItem)
                }
            }
        }

        clusterManager?.cluster()
        // Listeners are set after the nearby items are added. Each call replaces the map's earlier
        // listeners.
        setupMapListeners(googleMap)
    }

    fun startGridMode(googleMap: GoogleMap, listener: FlightPlanSelectionListener?) {
        clusterManager?.let {
            it.clearItems()
            presenter.loadGridPlans()
            setupMapListeners(googleMap)
            this.listener = listener
        }
    }

    fun startWaypointMode(googleMap: GoogleMap, listener: FlightPlanSelectionListener?) {
        clusterManager?.let {
            it.clearItems()
            presenter.loadWaypointPlans()
            setupMapListeners(googleMap)
            this.listener = listener
        }
    }

    override fun onError(message: String?) {
        Log.e(tag, "Error when loading flight plans")
    }

    private fun setupMapListeners(googleMap: GoogleMap) {
        clusterManager?.let { manager ->
            googleMap.setOnCameraIdleListener(manager)
            googleMap.uiSettings?.isMyLocationButtonEnabled = false
            googleMap.uiSettings?.isCompassEnabled = false
            googleMap.uiSettings?.isMapToolbarEnabled = false
            googleMap.setOnMarkerClickListener(manager)

            manager.setOnClusterClickListener { cluster ->
                val newZoomLevel = googleMap.cameraPosition.zoom + 1
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cluster.position,
                        newZoomLevel
                    )
                )
                true
            }

            // The click is consumed even for items that are not clickable, so tapping them does
            // nothing.
            manager.setOnClusterItemClickListener { item ->
                if (item.isClickable) {
                    when (val mission = item.flightPlan) {
                        is FlightPlan -> listener?.onGridFlightPlanSelected(mission)
                        is WaypointMission2 -> listener?.onWaypointFlightPlanSelected(mission)
                    }
                }
                true
            }
        }
    }

    fun subscribe() {
        // The presenter calls back into the show and onError methods on this object.
        presenter.setView(this)
    }

    fun unsubscribe() {
        presenter.unsubscribe()
    }
}
