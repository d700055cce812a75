/*
 * Keeps a waypoint mission's markers, numbered icons, highlight lines and flight-path polylines in
 * step with a Google Map. Map clicks add a waypoint or a point of interest, depending on the plan
 * mode stored in preferences. Each one gets a draggable marker whose icon has its number drawn on
 * it. Marker clicks select and highlight, and drags copy the marker position back into the model
 * and redraw the lines. The entity (the mission), the two number counters, the selection flags and
 * the two shared polylines are read and written by nearly every method. prefs must be injected
 * before applyPlanSettings runs, and the base bitmaps must be loaded before any marker icon is
 * built.
 */
package com.velladex.groundcontrol.manager.flightplan

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Chronometer
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import com.dalrera.airmapsdk.models.Coordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.AppMapWidget
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.MissionWaypointUpdateEvent
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightPathMode
import com.velladex.groundcontrol.domain.entity.PointOfInterest
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.vividsolutions.jts.geom.Coordinate as JtsCoordinate
import com.vividsolutions.jts.geom.GeometryFactory
import com.vividsolutions.jts.geom.Polygon
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier
import dji.common.flightcontroller.LocationCoordinate3D
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * The mission being edited is the inherited entity, which is nullable, so most methods return
 * early or do nothing when no mission is bound.
 */
class WaypointFlightManager(context: Context) : FlightPlanPresenter<WaypointMission2>(context) {

    /**
     * Filled by the dependency graph in init. This must happen before applyPlanSettings reads the
     * user from it.
     */
    lateinit 	var prefs : AppPreferences

    private var draggedWaypoint 	: Waypoint2? = null
    /**
     * Number given to the next new waypoint, starting at 1. reset sets it back to 1, refreshAll
     * and deleteSelectedWaypoints set it to the list size plus one, and removeWaypoint lowers it
     * by one.
     */
    private var nextWaypointNumber 	= 1

    /**
     * Icon sizes are in pixels, read from dimension resources. Each base bitmap is the background
     * onto which a marker's number is drawn.
     */
    private var waypointIconSize 	= 0
    lateinit var wpBitmap        	: Bitmap
    private var selectedWpIconSize 	= 0
    lateinit var selectedWpBitmap	: Bitmap

    private lateinit var poiLabel  	: String
    private var nextPoiNumber 		= 1
    private var poiIconSize 		= 0
    lateinit var poiBitmap        	: Bitmap
    private var selectedPoiIconSize = 0
    lateinit var selectedPoiBitmap	: Bitmap

    private var draggedPoi         	: PointOfInterest? = null
    /**
     * At most one point of interest is selected at a time. Only selectPoi, clearSelectedPoi,
     * deleteSelectedPoi and reset change it.
     */
    var selectedPoi					: PointOfInterest? = null
        private set

    /**
     * Shared by all four number-drawing methods. Each of them sets textSize before drawing, so a
     * size left from an earlier call never carries over.
     */
    private lateinit var paint 			: Paint

    /**
     * pathPolyline is the gray straight line through the waypoint locations at z-index 5.
     * routePolyline is the green flight path, curves included, at z-index 6, so it draws above the
     * gray line.
     */
    private var pathPolyline 			: Polyline? = null
    private var routePolyline 			: Polyline? = null
    /**
     * addListener keeps this list free of duplicates. addWaypointAt notifies it with each new
     * waypoint.
     */
    private val listeners				= ArrayList<WaypointListener>()
    /**
     * Holds the one-second highlight and rotation timers, so dispose cancels any that are still
     * pending.
     */
    private val disposables				= CompositeDisposable()

    private var waypointColor 			= 0
    private var dividerColor 			= 0
    private var highlightColor 			= 0
    private var polylineWidth			= 0f
    private var highlightedPolylineWidth	= 0f

    /**
     * Receives a newly added waypoint from addWaypointAt. A null argument is possible by the
     * signature.
     */
    interface WaypointListener {
        fun onWaypointHighlighted(waypoint: Waypoint2?)
    }

    /**
     * Injection must come first, because applyPlanSettings below reads prefs to stamp the user id
     * on the new empty mission.
     */
    init {
        GroundControlApplication.graph.inject(this)
        entity 		= WaypointMission2()

        applyPlanSettings()

        waypointColor 				= ContextCompat.getColor(context, R.color.green_waypoint)
        dividerColor 				= ContextCompat.getColor(context, R.color.divider_gray)
        highlightColor 				= ContextCompat.getColor(context, R.color.green_waypoint_transparent_a1)
        polylineWidth 				= context.resources.getDimension(R.dimen.polyline_width)
        highlightedPolylineWidth 	= context.resources.getDimension(R.dimen.highlighted_polyline_width)
        poiLabel 					= context.resources.getString(R.string.point_of_interest)

        loadBitmaps(context)
    }

    /**
     * Renders each vector drawable once into a square bitmap of its pixel size. Every marker icon
     * is later built from one of these four bitmaps, so this must run before any marker is added.
     */
    private fun loadBitmaps(context: Context) {

        waypointIconSize 		= context.resources.getDimensionPixelSize(R.dimen.waypoint_size)
        wpBitmap 				= createIconBitmap(context, R.drawable.ic_waypoint, waypointIconSize)

        selectedWpIconSize 		= context.resources.getDimensionPixelSize(R.dimen.marker_icon_size_selected)
        selectedWpBitmap 		= createIconBitmap(context, R.drawable.ic_waypoint_selected, selectedWpIconSize)

        poiIconSize				= context.resources.getDimensionPixelSize(R.dimen.poi_size)
        poiBitmap 				= createIconBitmap(context, R.drawable.ic_poi, poiIconSize)

        selectedPoiIconSize 	= context.resources.getDimensionPixelSize(R.dimen.poi_icon_size_selected)
        selectedPoiBitmap 		= createIconBitmap(context, R.drawable.ic_poi_selected, selectedPoiIconSize)

        initPaint()
    }

    /**
     * Black fill with the default typeface, used for the numbers drawn on markers. The text size
     * is set per icon.
     */
    private fun initPaint() {
        paint 					= Paint()
        paint.style 			= Paint.Style.FILL
        paint.color 			= Color.BLACK
        paint.typeface 			= Typeface.DEFAULT
    }

    /**
     * Clearing inProgress lifts the guards in the click, drag and map-click listeners, and the
     * markers become draggable again.
     */
    override fun dismiss() {
        entity?.inProgress = false
        setMarkersDraggable(true)
    }

    /**
     * Measures the great-circle distance in meters from home to each waypoint and returns true at
     * the first one beyond maxDistance. Points of interest are not checked, and an empty or
     * missing mission gives false.
     */
    override fun isAnyPointFartherThan(homeLocation: LatLng, maxDistance: Int): Boolean {
        entity?.waypoints?.forEach {
            if (SphericalUtil.computeDistanceBetween(homeLocation, it.location) > maxDistance) {
                return true
            }
        }
        return false
    }

    override fun resume() {
    }

    /**
     * Markers are removed from the map before the lists are replaced, because once the lists are
     * gone nothing refers to those markers any more.
     */
    override fun reset() {
        draggedWaypoint = null
        draggedPoi 		= null

        nextWaypointNumber = 1

        entity?.let { mission ->

            mission.pois.forEach {
                it.marker?.remove()
            }

            mission.waypoints.forEach {
                it.marker?.remove()
            }
        }

        // New lists are assigned instead of clearing the old ones, so a list obtained earlier from
        // the waypoints or pointsOfInterest getters still holds the old items.
        entity?.waypoints 	= ArrayList()
        entity?.pois 		= ArrayList()
        nextPoiNumber 		= 1

        selectedPoi 		= null

        // The polylines are nulled after removal so that the next updatePathPolyline or
        // updateCurvedPolyline builds new ones on whatever map it receives.
        pathPolyline?.remove()
        pathPolyline 		= null

        routePolyline?.remove()
        routePolyline = null
    }

    override fun dispose() {
        disposables.clear()
    }

    override fun getCoordinates(): List<Coordinate> {

        // Returns an empty list both without a mission and without waypoints. Fewer than three
        // waypoints make no polygon ring, so their own points are the area.
        val mission 				= entity ?: return ArrayList()

        if (mission.waypoints.isEmpty()) {
            return emptyList()
        } else if (mission.waypoints.size < 3) {
            return mission.waypoints.map { Coordinate(it.location.latitude, it.location.longitude) }
        } else {
            // JTS takes x as longitude and y as latitude, so the order is swapped here and swapped
            // back when results are converted.
            val coordinates 		= ArrayList<JtsCoordinate>()
            mission.waypoints.forEach {
                coordinates.add(JtsCoordinate(it.location.longitude, it.location.latitude))
            }
            // close the ring with the first waypoint
            coordinates.add(JtsCoordinate(mission.waypoints[0].location.longitude, mission.waypoints[0].location.latitude))
            // Douglas-Peucker with a tolerance of 1e-7 degrees drops vertices that lie almost on
            // the line between their neighbours. Three waypoints plus the closing point give the
            // four coordinates a polygon ring needs.
            val polygon 			= DouglasPeuckerSimplifier.simplify(GeometryFactory().createPolygon(coordinates.toTypedArray()), 0.0000001)
            val line 				= (polygon as Polygon).exteriorRing
            val points 				= line.coordinates

            // The ring keeps its closing point, so the returned list ends with the same coordinate
            // it starts with.
            val coords 				= ArrayList<Coordinate>()

            points.forEach {
                coords.add(Coordinate(it.y, it.x))
            }

            return coords
        }
    }

    /**
     * Positions in mission order. For example, selected flags on waypoints 0 and 2 of four give
     * [0, 2].
     */
    val selectedIndices: List<Int>
        get() {
            val ids = ArrayList<Int>()
            entity?.let { mission ->
                for (i in 0 until mission.waypoints.size) {
                    if (mission.waypoints[i].selected) {
                        ids.add(i)
                    }
                }
            }
            return ids
        }

    /**
     * Returns the fully qualified class name of the waypoint creation fragment.
     */
    override fun getPlanName(): String {
        return WaypointFlightCreationFragment::class.java.name
    }

    /**
     * A databaseId of 0 marks a plan that has not been stored. With no mission, null is compared
     * to 0L, which gives false.
     */
    override fun isNewPlan(): Boolean = entity?.databaseId == 0L

    /**
     * Returns the mission's own live list, or a new empty list when there is no mission.
     */
    val pointsOfInterest: List<PointOfInterest>
        get() = entity?.pois ?: ArrayList()

    val waypoints: List<Waypoint2>
        get() = entity?.waypoints ?: ArrayList()

    fun removeAllHighlightedLines() {
        entity?.waypoints?.forEach { removeHighlightedLine(it) }
    }

    /**
     * Removes the highlight line from the map and clears the reference, so drawSegment can tell
     * that no line is showing.
     */
    fun removeHighlightedLine(waypoint: Waypoint2?) {
        waypoint?.polyline?.remove()
        waypoint?.polyline = null
    }

    /**
     * Highlights the leg that starts at the first selected waypoint and ends at the waypoint after
     * it.
     */
    fun drawLastSegment(map: GoogleMap?) {
        drawSegment(map, firstSelectedWaypoint)
    }

    /**
     * Highlights the leg that ends at the first selected waypoint, by drawing from its
     * predecessor.
     */
    fun drawPreviousSegment(map: GoogleMap?) {
        drawSegmentsForWaypoint(map, firstSelectedWaypoint)
    }

    fun drawSegmentsForWaypoint(map: GoogleMap?, waypoint: Waypoint2?) {
        removeAllHighlightedLines()
        drawSegment(map, getPreviousWaypoint(waypoint))
    }

    /**
     * Only one highlight line exists at a time, because all others are removed first. The last
     * waypoint has no following waypoint, so the call then only clears existing lines.
     */
    fun drawSegment(map: GoogleMap?, waypoint: Waypoint2?) {
        removeAllHighlightedLines()
        waypoint?.let {
            val fromLocation 	= it.location
            val toLocation 		= getNextWaypoint(it)
            toLocation?.let {
                val toWaypoint 	= toLocation.location
                // A fifth of the leg length is cut from each end so the line stays clear of both
                // markers. For a 100 m leg, the line runs from 20 m after the start to 20 m before
                // the end, so it is 60 m long.
                val segment 	= SphericalUtil.computeDistanceBetween(fromLocation, toWaypoint) * 0.2
                val angle 		= SphericalUtil.computeHeading(toWaypoint, fromLocation)
                val oppositeAngle = SphericalUtil.computeHeading(fromLocation, toWaypoint)
                val toPoint 	= SphericalUtil.computeOffset(toWaypoint, segment, angle)
                val fromPoint 	= SphericalUtil.computeOffset(fromLocation, segment, oppositeAngle)

                val polylineOptions = PolylineOptions()
                        .color(highlightColor)
                        .width(highlightedPolylineWidth)
                        .add(toPoint)
                        .add(fromPoint)
                        .startCap(RoundCap())
                        .endCap(RoundCap())
                        .zIndex(5f)

                // Stored on the leg's starting waypoint. It stays null when no map is given.
                waypoint.polyline = map?.addPolyline(polylineOptions)
            }
        }
    }

    override fun clearMarkers(map: GoogleMap) {
        // Map taps go to onMapClick, which adds a waypoint or point of interest depending on the
        // plan mode.
        map.setOnMapClickListener { onMapClick(map, it) }
    }

    // map listeners

    override fun initialize(activity: AppCompatActivity, map: GoogleMap) {

        // Returning true consumes the click, so the map skips its default marker behaviour. While
        // a mission runs, clicks are swallowed without selecting anything. Otherwise the marker is
        // selected first and then handled as a waypoint or a point of interest.
        map.setOnMarkerClickListener { marker ->

            if (entity?.inProgress == true) {
                true
            } else {

                marker?.let {

                    onMarkerSelected(map, marker)
                    val waypoint = findWaypointByMarker(marker)
                    if (waypoint != null) {

                        onWaypointMarkerClicked(activity, waypoint)
                        return@setOnMarkerClickListener true
                    }

                    val poi = findPoiByMarker(marker)
                    if (poi != null) {
                        onPoiMarkerClicked(activity, poi)
                    }

                    return@setOnMarkerClickListener true
                }

                false

            }

        }

    }

    override fun attachTo(activity: AppCompatActivity, map: GoogleMap) {
        // A null adapter makes the map fall back to its default info windows.
        map.setInfoWindowAdapter(null)
    }

    override fun showRoute(map: GoogleMap) {

        // Each drag callback does nothing while the mission is in progress. Start records what is
        // being dragged, each move copies the marker position into the model, and the end of the
        // drag forgets it.
        map.setOnMarkerDragListener (object : GoogleMap.OnMarkerDragListener {

            override fun onMarkerDrag(marker: Marker?) {
                if (entity?.inProgress == true) {
                    return
                } else {
                    updateDraggedPosition()
                }
            }

            override fun onMarkerDragEnd(marker: Marker?) {
                if (entity?.inProgress == true) {
                    return
                } else {
                    clearDraggedMarker()
                }
            }

            override fun onMarkerDragStart(marker: Marker?) {
                if (entity?.inProgress == true) {
                    return
                } else {
                    onMarkerDragStarted(marker)
                }
            }

        })

    }

    override fun updateOnMap(map: GoogleMap) {

    }

    override fun drawOnMap(map: GoogleMap) {

    }

    override fun addWaypoint(droneLocation: LatLng, map: GoogleMap) {

    }

    /**
     * Records nothing and always reports success.
     */
    override fun recordPhoto(fileName: String, map: GoogleMap?, homeLocation: LocationCoordinate3D?): Boolean {
        return true
    }

    override fun setSelected(enabled: Boolean) {}

    // view bindings

    override fun bindWidget(activity: AppCompatActivity, mapWidget: AppMapWidget, map: GoogleMap) {
        // Touch events on the map widget are ignored for waypoint plans.
        mapWidget.setOnTouchListener(object : AppMapWidget.OnMapTouchListener {
            override fun onTouch(event: MotionEvent?) {}
        })
    }

    override fun bindCoverageView(coverageView: TextView) {
    }

    override fun bindImageryView(imageryView: TextView) {
    }

    /**
     * Hides both the coverage and the imagery views.
     */
    override fun bindContainers(coverageContainer: View, imageryCoverage: View) {
        coverageContainer.visibility 	= View.GONE
        imageryCoverage.visibility 	= View.GONE
    }

    // align camera

    private fun centerCameraOn(map: GoogleMap?, waypoint: Waypoint2) {
        // Measures the width of the near edge of the visible region in meters and moves the camera
        // that distance divided by six due west of the waypoint. With a 600 m wide view, the
        // center lands 100 m west, which puts the waypoint right of center. With a null map this
        // does nothing.
        map?.let {
            val southEast = it.projection.visibleRegion.nearRight
            val northWest = it.projection.visibleRegion.nearLeft
            val distance = SphericalUtil.computeDistanceBetween(southEast, northWest)
            val heading = SphericalUtil.computeHeading(waypoint.location, LatLng(waypoint.location.latitude, waypoint.location.longitude - 1))
            val viewPointLoc2 = SphericalUtil.computeOffset(waypoint.location, distance / 6, heading)

            map.animateCamera(CameraUpdateFactory.newLatLng(viewPointLoc2))
        }
    }

    /**
     * While the mission runs, a point-of-interest click only clears the waypoint selection and
     * moves the camera. Otherwise it opens the point-of-interest settings. Both actions apply only
     * inside FlightPlanActivity.
     */
    private fun onPoiMarkerClicked(activity: Activity, poi: PointOfInterest) {

        val mission = entity ?: return

        if (mission.inProgress) {
            clearSelection()
            if (activity is FlightPlanActivity) {
                activity.moveCameraTo(poi.location)
            }
        } else {
            if (activity is FlightPlanActivity) {
                clearSelection()
                activity.navigationPanel.showPoiSettings()
            }
        }
    }

    /**
     * While running, the camera follows the clicked waypoint. Otherwise the waypoint settings
     * panel opens. The selection itself was already made by onMarkerSelected.
     */
    private fun onWaypointMarkerClicked(activity: Activity, waypoint: Waypoint2) {

        val mission = entity ?: return

        if (mission.inProgress) {
            clearSelectedPoi()
            if (activity is FlightPlanActivity) {
                activity.moveCameraTo(waypoint.location)
            }
        } else {
            if (activity is FlightPlanActivity) {
                activity.navigationPanel.showWaypointSettings(true)
            }
        }
    }

    /**
     * Linear search by marker equality. A null marker always yields null.
     */
    fun findWaypointByMarker(marker: Marker?): Waypoint2? {

        marker?.let {
            entity?.waypoints?.forEach {
                if (it.marker == marker) {
                    return it
                }
            }
        }

        return null
    }

    /**
     * Linear search through the points of interest by marker equality.
     */
    fun findPoiByMarker(marker: Marker?): PointOfInterest? {
        entity?.pois?.forEach {
            if (it.marker == marker) {
                return it
            }
        }

        return null
    }

    /**
     * Does nothing if the waypoint is already selected. Otherwise it clears every other selection,
     * so this path always leaves exactly one waypoint selected.
     */
    fun selectWaypoint(map: GoogleMap?, appWaypoint: Waypoint2) {

        val selected = selectedWaypoints

        selected.let {
            if (!it.contains(appWaypoint)) {
                clearSelection()
                appWaypoint.selected = true
                highlightWaypoint(map, appWaypoint)
            }
        }


    }

    /**
     * A waypoint drag updates both polylines with a null map, which only changes lines that
     * already exist. A point-of-interest drag changes no lines.
     */
    fun updateDraggedPosition() {

        if (draggedWaypoint != null) {
            val marker 					= draggedWaypoint!!.marker
            val location 				= marker!!.position
            draggedWaypoint?.location 	= location
            refreshPolylines(null)
        }

        if (draggedPoi != null) {
            val marker 				= draggedPoi!!.marker
            val location 			= marker!!.position
            draggedPoi?.location 	= location
        }
    }

    fun clearDraggedMarker() {
        draggedWaypoint 		= null
        draggedPoi 				= null
    }

    /**
     * A marker is looked up as a waypoint first, and as a point of interest only if no waypoint
     * matches. Starting any drag flattens all corner curves through hideFlightPath.
     */
    fun onMarkerDragStarted(marker: Marker?) {
        draggedWaypoint = findWaypointByMarker(marker)

        if (draggedWaypoint == null) {
            draggedPoi = findPoiByMarker(marker)
        }

        hideFlightPath(null)
    }

    /**
     * The previously selected point of interest goes back to its normal icon and the new one gets
     * the selected icon. A null or already selected point of interest changes nothing.
     */
    private fun selectPoi(poi: PointOfInterest?) {
        if (poi != null && selectedPoi != poi) {
            updatePoiIcon(selectedPoi)
            updatePoiIconSelected(poi)
            selectedPoi 	= poi
        }
    }

    /**
     * refreshWaypoint redraws the plain numbered icon, replacing the selected one.
     */
    fun clearSelection() {

        entity?.waypoints?.forEach {
            if (it.selected) {
                it.selected = false
                refreshWaypoint(it)
            }
        }

    }

    fun clearSelectedPoi() {

        selectedPoi?.let {
            updatePoiIcon(it)
            selectedPoi = null
        }
    }

    /**
     * Rotates only the markers of selected waypoints.
     */
    fun setMarkersRotation(rotation: Float) {

        selectedWaypoints.forEach {
            it.marker?.rotation = rotation
        }
    }

    /**
     * Applies to waypoint and point-of-interest markers alike. Without a mission nothing changes.
     */
    private fun setMarkersDraggable(draggable: Boolean) {
        val mission = entity ?: return
        mission.waypoints.forEach {
            it.marker?.isDraggable = draggable
        }
        mission.pois.forEach {
            it.marker?.isDraggable = draggable
        }
    }

    /**
     * The label comes from the point_of_interest string resource, and the number is the current
     * counter, which then goes up by one.
     */
    fun addPoi(googleMap: GoogleMap, location: LatLng) {
        val mission 				= entity ?: return
        val marker 					= addPoiMarker(googleMap, location, nextPoiNumber)
        val poi 					= PointOfInterest(marker, nextPoiNumber, poiLabel, location)
        mission.pois.add(poi)
        nextPoiNumber ++
    }

    /**
     * Fits the camera to every waypoint and point of interest with a padding argument of 200.
     * Corner curves are computed before refreshAll, so the route it draws already includes them.
     */
    override fun setMapVisible(map: GoogleMap, visible: Boolean) {

        val coordinates = ArrayList<LatLng>()

        entity?.waypoints?.forEach {
            coordinates.add(it.location)
        }

        pointsOfInterest.forEach {
            coordinates.add(it.location)
        }

        fitCameraToPoints(map, coordinates, 200)
        updateCurvedSegments(map)
        refreshAll(map)
    }

    /**
     * reset must run before the new plan is assigned, because it removes the markers of the plan
     * that is still bound. The cast throws if the entity is not a WaypointMission2. The plan's
     * markers are not drawn here; refreshAll draws them.
     */
    override fun <T> bindEntity(entity: T, map: GoogleMap) {

        prefs.setPlanMode(PlanMode.WAYPOINTS)

        reset()

        val plan 			= entity as WaypointMission2

        this.entity 		= plan

        if (this.entity != null && TextUtils.isEmpty(plan.userUid)) {
            applyPlanSettings()
        }

    }

    /**
     * Copies the logged-in user's uid into the mission when a user with a uid exists.
     */
    private fun applyPlanSettings() {
        prefs.getUser()?.uid?.let {
            entity?.userUid = it
        }
    }

    /**
     * Same steps as bindEntity, but the result is a new empty mission.
     */
    override fun refresh() {

        prefs.setPlanMode(PlanMode.WAYPOINTS)

        reset()

        entity 				= WaypointMission2()

        applyPlanSettings()

    }

    // plan mode

    fun setPathMode(map: GoogleMap?, isCurved: Boolean) {

        // The mode is stored as its name string. In normal mode the route polyline already follows
        // the plain locations, so the gray straight path is hidden.
        val mission = entity ?: return

        if (isCurved) {
            mission.waypointFlightPathMode = WaypointFlightPathMode.CURVED.modeName
        } else {
            mission.waypointFlightPathMode = WaypointFlightPathMode.NORMAL.modeName
        }

        refreshPolylines(map)

        if (!mission.isCurvedPath) {
            pathPolyline?.isVisible = false
        }
    }

    /**
     * Creates new markers for every waypoint and point of interest without removing existing ones,
     * so it expects a map that shows none yet, as after reset.
     */
    fun refreshAll(googleMap: GoogleMap) {

        val mission = entity ?: return

        mission.waypoints.forEach {
            val marker = addWaypointMarker(
                    googleMap,
                    it.location,
                    it.wpNumber)

            it.marker = marker
        }

        // The counters assume the numbers run from 1 to n. For example, four waypoints make the
        // next number 5.
        nextWaypointNumber = mission.waypoints.size + 1

        refreshPolylines(googleMap)

        if (!mission.isCurvedPath) {
            pathPolyline?.isVisible = false
        }

        mission.pois.forEach {
            val newMarker 	= addPoiMarker(
                    googleMap,
                    it.location,
                    it.number)
            it.marker 		= newMarker
        }

        nextPoiNumber = mission.pois.size + 1
    }

    override fun updateTimer(timeView: Chronometer, isRunning: Boolean, autoPlaybackTime: Int) {
    }

    /**
     * Only interior waypoints can curve, because a corner needs a waypoint on each side. 0.2 is
     * the radius resetWaypointPaths assigns, so corners left at that value are not recomputed.
     */
    private fun updateCurvedSegments(map: GoogleMap) {

        val mission = entity ?: return

        mission.waypoints.forEachIndexed { i, waypoint ->

            if (i >= 1 && i != mission.waypoints.size - 1) {
                if (waypoint.cornerRadius > 0.2f) {
                    val pathPoints 			= computeCurvePoints(map, waypoint, i, waypoint.cornerRadius.toDouble())
                    waypoint.pathPoints 	= pathPoints
                }
            }

        }
    }

    /**
     * Fewer than three waypoints means no corner exists. The two endpoints and a waypoint missing
     * from the list (index -1) are skipped.
     */
    private fun updateCurvedWaypoint(map: GoogleMap?, waypoint: Waypoint2?, cornerRadius: Double) {

        val mission 								= entity ?: return

        if (mission.waypoints.size < 3) { return }

        val i 										= mission.waypoints.indexOf(waypoint)

        if (i >= 1 && i != mission.waypoints.size - 1 && waypoint != null) {
            val pathPoints 		= computeCurvePoints(map, waypoint, i, cornerRadius)
            waypoint.pathPoints = pathPoints
        }

    }

    /**
     * The line is created on the first call that has a map. With a null map and no line yet,
     * nothing is drawn. Later calls only replace its points.
     */
    private fun updatePathPolyline(map: GoogleMap?) {

        val pathPoints 			= getWaypointLatLngs()

        if (pathPolyline == null) {
            val polylineOptions = PolylineOptions()
                    .color(dividerColor)
                    .width(polylineWidth)
                    .addAll(pathPoints)
                    .zIndex(5f)
            pathPolyline 		= map?.addPolyline(polylineOptions)
        } else {
            pathPolyline?.points = pathPoints
        }

    }

    /**
     * Created lazily in the same way as the gray path, from flightPathPoints, which may in turn
     * make the gray path visible.
     */
    private fun updateCurvedPolyline(map: GoogleMap?) {

        val curvePoints 		= flightPathPoints

        if (routePolyline == null) {
            val polylineOptions = PolylineOptions()
                    .color(waypointColor)
                    .width(polylineWidth)
                    .addAll(curvePoints)
                    .zIndex(6f)
            routePolyline 		= map?.addPolyline(polylineOptions)
        } else {
            routePolyline?.points = curvePoints
        }

    }

    /**
     * Locks all markers so they cannot be dragged.
     */
    override fun stopTracking() {
        setMarkersDraggable(false)
    }

    // map util

    private fun refreshPolylines(map: GoogleMap?) {
        // The gray path is updated before the route, because the flightPathPoints getter may then
        // make that gray line visible.
        updatePathPolyline(map)
        updateCurvedPolyline(map)
    }

    /**
     * Every corner goes back to radius 0.2 with no samples, the route is redrawn through the plain
     * locations, and the gray line is hidden.
     */
    private fun hideFlightPath(map: GoogleMap?) {

        updatePathPolyline(map)

        resetWaypointPaths(map)

        pathPolyline?.isVisible = false
    }

    /**
     * The anchor is centered so the icon sits on the point itself. Every marker added here can be
     * dragged.
     */
    private fun addMarker(map: GoogleMap, latLng: LatLng, icon: BitmapDescriptor): Marker {

        return map.addMarker(MarkerOptions()
                .position(latLng)
                .icon(icon)
                .zIndex(5f)
                .anchor(0.5f, 0.5f)
                .draggable(true))
    }

    // marker click

    private fun onMapClick(map: GoogleMap, location: LatLng?) {

        // While a mission runs, a tap only clears both selections. Otherwise the stored plan mode
        // decides what is added, and any other mode ignores the tap.
        location?.let {

            val mission = entity ?: return

            if (mission.inProgress) {
                clearSelection()
                clearSelectedPoi()
            } else {
                when (prefs.getPlanMode()) {
                    PlanMode.WAYPOINTS -> addWaypointAt(map, location)
                    PlanMode.POI -> addPoi(map, location)
                    else -> {
                    }
                }
            }


        }

    }

    /**
     * Selecting a waypoint clears the other waypoint selections. Selecting a point of interest
     * leaves the waypoint selection as it is.
     */
    fun onMarkerSelected(map: GoogleMap?, marker: Marker) {

        val waypoint 	= findWaypointByMarker(marker)
        if (waypoint != null) {
            clearSelection()
            selectWaypoint(map, waypoint)
        } else {
            val poi 	= findPoiByMarker(marker)
            selectPoi(poi)
        }
    }

    /**
     * Appends the waypoint at the end of the list. The polylines are refreshed only from the
     * second waypoint on, because one point makes no line. Without a mission, the waypoint is
     * returned but not stored.
     */
    fun addWaypoint(map: GoogleMap?, marker: Marker, number: Int): Waypoint2 {

        val waypoint			= Waypoint2(marker, number)

        entity?.let { mission ->
            if (mission.waypoints.isEmpty()) {
                mission.waypoints.add(waypoint)
            } else {
                mission.waypoints.add(waypoint)
                refreshPolylines(map)
            }
        }

        return waypoint
    }

    fun addWaypointAt(googleMap: GoogleMap, location: LatLng): Waypoint2? {

        val mission 			= entity

        // Adding is refused only when the list already holds more than 100 waypoints. With exactly
        // 100, one more is accepted, making 101.
        if (mission == null || mission.waypoints.size > 100) {
            return null
        }

        val marker 				= addWaypointMarker(googleMap, location, nextWaypointNumber)
        val waypoint 			= addWaypoint(googleMap, marker, nextWaypointNumber)

        nextWaypointNumber ++

        notifyListeners(waypoint)

        return waypoint
    }

    override fun showConfirmation(activity: FragmentActivity, onChangeValue: () -> Unit) {}

    /**
     * Waypoint locations in mission order. These are the vertices of the gray straight path.
     */
    private fun getWaypointLatLngs(): List<LatLng> {
        val latLngs = ArrayList<LatLng>()
        entity?.waypoints?.forEach {
            latLngs.add(it.location)
        }
        return latLngs
    }

    // waypoint path

    private fun resetWaypointPaths(map: GoogleMap?) {

        // 0.2 matches the threshold in updateCurvedSegments, so the reset corners count as
        // straight there.
        val mission = entity ?: return

        mission.waypoints.forEach {
            it.cornerRadius = 0.2f
            it.pathPoints   = ArrayList()
        }

        updateCurvedPolyline(map)
    }

    /**
     * The radius is in meters, because computeCurvePoints offsets along each leg with it. In
     * normal mode only the model changes. In curved mode the route is redrawn and the gray
     * straight path is made to exist and be visible under it.
     */
    fun updateCurvedWaypoints(map: GoogleMap?, waypoints: List<Waypoint2>, rad: Double) {

        waypoints.forEach {
            updateCurvedWaypoint(map, it, rad)
        }

        if (entity?.isCurvedPath == false) {
            return
        }

        updateCurvedPolyline(map)

        // if we have no path, create one
        if (pathPolyline == null) {
            updatePathPolyline(map)
        }

        // show it
        pathPolyline?.let {
            if (!it.isVisible) {
                it.isVisible = true
            }
        }
    }

    // waypoint view

    fun setHeadingIcons(context: Context) {
        // One heading icon, with no number on it, is shared by every selected marker.
        // scheduleRotationReset puts the numbered icons back later.
        val bitmap = BitmapDescriptorFactory.fromBitmap(createIconBitmap(context, R.drawable.ic_wp_drone_heading, waypointIconSize))
        selectedWaypoints.forEach {
            it.marker?.setIcon(bitmap)
        }
    }

    fun refreshWaypoint(waypoint: Waypoint2?) {
        waypoint?.let { refreshWaypointIcon(it) }
    }

    /**
     * Besides drawing the plain numbered icon, this clears the selected flag, so refreshing a
     * waypoint also deselects it.
     */
    private fun refreshWaypointIcon(waypoint: Waypoint2) {
        val markerBitmap = BitmapDescriptorFactory.fromBitmap(createWaypointBitmap(waypoint.wpNumber))
        waypoint.marker?.setIcon(markerBitmap)
        waypoint.selected = false
    }

    /**
     * The map is null, so highlighting all waypoints does not move the camera.
     */
    fun selectAllWaypoints() {
        entity?.waypoints?.forEach {
            it.selected 	= true
            highlightWaypoint(null, it)
        }
    }

    /**
     * Exactly one selected waypoint goes through removeWaypoint. Otherwise each selected waypoint
     * is removed and all remaining ones are renumbered from 1. For example, removing 2 and 4 from
     * 1–5 leaves 1, 3, 5, which become 1, 2, 3, and the next number becomes 4.
     */
    fun deleteSelectedWaypoints() {
        val waypoints = selectedWaypoints
        if (waypoints.isEmpty() || waypoints.size > 1) {
            waypoints.forEach {
                it.marker?.remove()
                entity?.waypoints?.remove(it)
                refreshPolylines(null)
            }
            entity?.let { mission ->
                mission.waypoints.forEachIndexed { i, element ->
                    element.wpNumber = i + 1
                    refreshWaypointIcon(element)
                }
                nextWaypointNumber = mission.waypoints.size + 1
            }
        } else {
            removeWaypoint(waypoints[0])
        }
    }

    /**
     * Renumbering starts at the removed waypoint's own index, so it is lowered too before it
     * leaves the list. Removing number 3 from 1–5 leaves 1, 2, 3, 4 and lowers the next number
     * from 6 to 5.
     */
    private fun removeWaypoint(waypoint: Waypoint2) {

        val mission = entity ?: return

        val wpIndex = mission.waypoints.indexOf(waypoint)

        renumberWaypointsFrom(wpIndex)

        nextWaypointNumber 	-= 1

        waypoint.marker?.remove()

        mission.waypoints.remove(waypoint)

        refreshPolylines(null)
    }

    private fun renumberWaypointsFrom(startIndex: Int) {

        val mission = entity ?: return

        for (i in startIndex until mission.waypoints.size) {
            val wp 					= mission.waypoints[i]
            wp.wpNumber 			-= 1
            refreshWaypointIcon(wp)
        }
    }

    /**
     * Follows the same renumber-then-remove order as removeWaypoint. Afterwards, any waypoint
     * pointing at the deleted point of interest loses that reference.
     */
    fun deleteSelectedPoi() {

        selectedPoi?.let {

            val mission = entity ?: return

            val poiIndex = mission.pois.indexOf(it)

            renumberPoisFrom(poiIndex)

            nextPoiNumber 		-= 1

            it.marker?.remove()

            mission.pois.remove(it)

            selectedPoi 		= null

            clearPoiFromWaypoints(it)

        }

    }

    private fun clearPoiFromWaypoints(selPoi: PointOfInterest) {
        val mission = entity ?: return
        // every waypoint referencing the poi is cleared
        for (waypoint in mission.waypoints) {
            if (waypoint.poi == selPoi) {
                waypoint.poi = null
            }
        }
    }

    /**
     * Lowers the number and redraws the icon of every point of interest from startIndex to the
     * end.
     */
    private fun renumberPoisFrom(startIndex: Int) {
        entity?.pois?.let {
            val numSize = it.size

            for (i in startIndex until numSize) {
                val poi 				= it[i]
                poi.number 				-= 1
                refreshPoiIcon(poi)
            }
        }
    }

    /**
     * Draws the unselected icon and skips a point of interest that has no marker.
     */
    private fun refreshPoiIcon(poi: PointOfInterest) {
        val markerBitmap = BitmapDescriptorFactory.fromBitmap(createPoiIconBitmap(poi.number))
        poi.marker?.setIcon(markerBitmap)
    }

    /**
     * Draws the same unselected icon as refreshPoiIcon, but requires a marker to be present.
     */
    private fun updatePoiIcon(poi: PointOfInterest?) {
        poi?.let {
            val markerBitmap = BitmapDescriptorFactory.fromBitmap(createPoiIconBitmap(it.number))
            it.marker!!.setIcon(markerBitmap)
        }
    }

    private fun updatePoiIconSelected(poi: PointOfInterest?) {
        poi?.let {
            val markerBitmap = BitmapDescriptorFactory.fromBitmap(createSelectedPoiBitmap(it.number))
            it.marker!!.setIcon(markerBitmap)
        }
    }

    /**
     * Starts the delayed removal of the highlight line on the first selected waypoint.
     */
    fun highlightFirstSelectedWaypoint() {
        onWaypointHighlighted(firstSelectedWaypoint)
    }

    // removes the highlighted segment of the waypoint after a second
    fun onWaypointHighlighted(waypoint: Waypoint2?) {

        waypoint?.let {

            // A timer is scheduled only if a line is showing. It fires on the main thread because
            // map objects must be changed there. Keeping it in disposables lets dispose cancel it.
            if (waypoint.polyline != null) {
                val disposable = Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            removeHighlightedLine(waypoint)
                        }
                disposables.add(disposable)
            }
        }

    }

    /**
     * Draws the selected icon with the waypoint's number, marks it selected and centers the camera
     * when a map is given.
     */
    fun highlightWaypoint(map: GoogleMap?, wp: Waypoint2) {

        val markerBitmap	= BitmapDescriptorFactory.fromBitmap(createSelectedWaypointBitmap(wp.wpNumber))

        wp.marker?.setIcon(markerBitmap)

        wp.selected 		= true

        centerCameraOn(map, wp)
    }

    override fun setMapInteractive(map: GoogleMap, interactive: Boolean) {
        setMarkersDraggable(true)
    }

    /**
     * One second later, selected markers are turned back to rotation 0 and get their numbered
     * selected icon again, replacing the heading icon from setHeadingIcons.
     */
    fun scheduleRotationReset() {

        val disposable = Completable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {

                    selectedWaypoints.forEach {
                        it.marker?.rotation = 0f
                        highlightWaypoint(null, it)
                    }

                }
        disposables.add(disposable)
    }

    private fun addWaypointMarker(map: GoogleMap, latLng: LatLng, wpNumber: Int): Marker {
        return addMarker(map, latLng, BitmapDescriptorFactory.fromBitmap(createWaypointBitmap(wpNumber)))
    }

    private fun addPoiMarker(map: GoogleMap, latLng: LatLng, number: Int): Marker {
        return addMarker(map, latLng, BitmapDescriptorFactory.fromBitmap(createPoiIconBitmap(number)))
    }

    private fun notifyListeners(highlightedWaypoint: Waypoint2?) {
        listeners.forEach {
            it.onWaypointHighlighted(highlightedWaypoint)
        }
    }

    /**
     * Adding a listener that is already present has no effect.
     */
    fun addListener(listener: WaypointListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Starts the delayed removal of the highlight line on the waypoint before the first selected
     * one.
     */
    fun highlightLastWaypoint() {
        onWaypointHighlighted(getPreviousWaypoint(firstSelectedWaypoint))
    }

    fun removeListener(listener: WaypointListener) {
        listeners.remove(listener)
    }

    /**
     * Stores the index of the next point reported by the aircraft.
     */
    override fun handleAircraftState(update: MissionWaypointUpdateEvent) {
        entity?.currentWaypointIndex = update.nextPointIndex
    }

    /**
     * The number is drawn with its left edge at x and its baseline at y, both as fractions of the
     * bitmap size, with one layout for 0–9, one for 10–99 and a smaller text for everything else.
     * For a 48 px icon, one digit gets text size 19.2 at x 19.2 and y about 28.9, and three digits
     * get text size about 13.95.
     */
    private fun createWaypointBitmap(wpNumber: Int): Bitmap {

        val bmCurrent = Bitmap.createBitmap(wpBitmap)

        val canvas = Canvas(bmCurrent)

        paint.textSize = bmCurrent.height / 2.5f

        if (wpNumber in 0..9) {

            val text 		= wpNumber.toString()
            val x 			= bmCurrent.width / 2.5f
            val y 			= bmCurrent.height / 1.66f

            canvas.drawText(text, x, y, paint)

        } else if (wpNumber in 10..99) {

            val text 		= wpNumber.toString()
            val x 			= bmCurrent.width / 3.6f
            val y 			= bmCurrent.height / 1.66f

            canvas.drawText(text, x, y, paint)

        } else {

            paint.textSize 	= bmCurrent.height / 3.44f

            val text 		= wpNumber.toString()
            val x 			= bmCurrent.width / 3.9f
            val y 			= bmCurrent.height / 1.79f

            canvas.drawText(text, x, y, paint)

        }

        return bmCurrent
    }

    /**
     * Uses the same digit-count branches as the unselected icon, with smaller fractions. For a 96
     * px selected icon, one or two digits get text size about 13.7 and three digits about 9.9.
     */
    private fun createSelectedWaypointBitmap(number: Int): Bitmap {

        val bmCurrent = Bitmap.createBitmap(selectedWpBitmap)

        val canvas = Canvas(bmCurrent)

        paint.textSize = bmCurrent.height / 7f

        if (number in 0..9) {

            val text 		= number.toString()
            val x 			= bmCurrent.width / 2.161f
            val y 			= bmCurrent.height / 1.86f

            canvas.drawText(text, x, y, paint)

        } else if (number in 10..99) {

            val text 		= number.toString()
            val x 			= bmCurrent.width / 2.37f
            val y 			= bmCurrent.height / 1.86f

            canvas.drawText(text, x, y, paint)

        } else {

            paint.textSize 	= bmCurrent.height * 0.103f

            val text 		= number.toString()
            val x 			= bmCurrent.width / 2.42f
            val y 			= bmCurrent.height / 1.91f

            canvas.drawText(text, x, y, paint)

        }

        return bmCurrent
    }

    /**
     * Each branch sets its own text size. For a 40 px icon this gives about 11.4 for one digit,
     * 9.3 for two and 7.0 for three or more.
     */
    private fun createPoiIconBitmap(number: Int): Bitmap {

        val bmCurrent 			= Bitmap.createBitmap(poiBitmap)

        val canvas 				= Canvas(bmCurrent)

        if (number in 0..9) {

            paint.textSize 		= bmCurrent.height / 3.5f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.4f
            val y 				= bmCurrent.height / 1.86f

            canvas.drawText(text, x, y, paint)

        } else if (number in 10..99) {

            paint.textSize 		= bmCurrent.height / 4.3f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.8f
            val y 				= bmCurrent.height / 1.88f

            canvas.drawText(text, x, y, paint)

        } else {

            paint.textSize 		= bmCurrent.height / 5.7f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.83f
            val y 				= bmCurrent.height / 2f

            canvas.drawText(text, x, y, paint)

        }

        return bmCurrent
    }

    /**
     * Uses the smallest fractions of all the icons. For a 90 px icon, text size is 10 for one
     * digit, 8.1 for two and about 6.2 for more.
     */
    private fun createSelectedPoiBitmap(number: Int): Bitmap {

        val bmCurrent 			= Bitmap.createBitmap(selectedPoiBitmap)

        val canvas 				= Canvas(bmCurrent)

        if (number in 0..9) {

            paint.textSize 		= bmCurrent.height / 9f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.135f
            val y 				= bmCurrent.height / 1.949f

            canvas.drawText(text, x, y, paint)

        } else if (number in 10..99) {

            paint.textSize 		= bmCurrent.height * 0.09f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.25f
            val y 				= bmCurrent.height / 1.96f

            canvas.drawText(text, x, y, paint)

        } else {

            paint.textSize 		= bmCurrent.height / 14.5f

            val text 			= number.toString()
            val x 				= bmCurrent.width / 2.255f
            val y 				= bmCurrent.height / 1.999f

            canvas.drawText(text, x, y, paint)

        }

        return bmCurrent
    }

    /**
     * The drawable is scaled to fill the square. If the resource yields no drawable, the bitmap
     * stays fully transparent.
     */
    private fun createIconBitmap(context: Context, resourceId: Int, iconSize: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val drawable = ResourcesCompat.getDrawable(context.resources, resourceId, null)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        drawable?.draw(canvas)

        return bitmap
    }

    /**
     * A new list in mission order is built on each read, so changes to it do not affect the
     * mission.
     */
    val selectedWaypoints: List<Waypoint2> get() {
        val selected = ArrayList<Waypoint2>()
        entity?.waypoints?.forEach {
            if (it.selected) {
                selected.add(it)
            }
        }
        return selected
    }

    // samples a quadratic Bézier curve through the corner in screen space
    private fun computeCurvePoints(map: GoogleMap?, waypoint: Waypoint2, i: Int, cornerRadius: Double): MutableList<LatLng> {

        val mission 		= entity ?: return ArrayList()

        // The loop runs t from 0 to 1 in 20 steps, which gives 21 samples including both ends.
        val pieces = 20

        val waypointBefore 	= mission.waypoints[i - 1]
        val waypointAfter 	= mission.waypoints[i + 1]

        // The curve starts cornerRadius meters back along the incoming leg and ends the same
        // distance along the outgoing leg. The caller must pass an interior index, or i - 1 or i +
        // 1 falls outside the list.
        val headingBefore 	= SphericalUtil.computeHeading(waypoint.location, waypointBefore.location)
        val headingAfter 	= SphericalUtil.computeHeading(waypoint.location, waypointAfter.location)

        val locBefore 		= SphericalUtil.computeOffset(waypoint.location, cornerRadius, headingBefore)
        val locAfter 		= SphericalUtil.computeOffset(waypoint.location, cornerRadius, headingAfter)

        val pointBefore 	= map?.projection?.toScreenLocation(locBefore)
        val point 			= map?.projection?.toScreenLocation(waypoint.location)
        val pointAfter 		= map?.projection?.toScreenLocation(locAfter)

        // With a null map no projection exists, so an empty list comes back and flightPathPoints
        // treats the corner as straight.
        if (pointBefore != null && point != null && pointAfter != null) {

            val screenPoints 		= ArrayList<Point>()

            for (i in 0..pieces) {

                val t 				= (i / pieces.toFloat()).toDouble()

                // The corner is the Bézier control point, so the curve bends toward it without
                // passing through it. At t = 0.5 the point is 0.25 of the start, 0.5 of the corner
                // and 0.25 of the end. Rounding to whole pixels makes the curve coarser at low
                // zoom.
                val x 				= ((1 - t).pow(2) * pointBefore.x + 2 * t * (1 - t) * point.x + t.pow(2) * pointAfter.x).toInt()
                val y 				= ((1 - t).pow(2) * pointBefore.y + 2 * t * (1 - t) * point.y + t.pow(2) * pointAfter.y).toInt()

                screenPoints.add(Point(x, y))

            }

            val latLngs 			= ArrayList<LatLng>()

            screenPoints.forEach {
                latLngs.add(map!!.projection.fromScreenLocation(it))
            }

            return latLngs
        }

        return ArrayList()

    }

    /**
     * Returns null for a null waypoint, one missing from the list, or the first waypoint.
     */
    private fun getPreviousWaypoint(waypoint: Waypoint2?): Waypoint2? {

        val mission 			= entity ?: return null

        val i 					= if (waypoint != null) mission.waypoints.indexOf(waypoint) else -1

        if (i < 1) {
            return null
        }

        return mission.waypoints[i - 1]
    }

    /**
     * Returns null for the last waypoint or one missing from the list.
     */
    private fun getNextWaypoint(waypoint: Waypoint2): Waypoint2? {
        val mission = entity ?: return null
        val i = mission.waypoints.indexOf(waypoint)
        return if (i < 0 || i >= mission.waypoints.size - 1) {
            null
        } else mission.waypoints[i + 1]
    }

    /**
     * The first selected waypoint in mission order, not the one selected first in time.
     */
    val firstSelectedWaypoint: Waypoint2?
        get() {
            val selection = selectedWaypoints
            return if (selection.isEmpty()) {
                null
            } else selection[0]
        }

    private val flightPathPoints: List<LatLng>
        get() {

            val flightPathPoints 	= ArrayList<LatLng>()

            val mission 			= entity ?: return flightPathPoints

            var hasCurve 			= false

            // In curved mode, a corner with samples is replaced by them. For three waypoints with
            // a curved middle one, the path has 1 + 21 + 1 = 23 points. In normal mode stored
            // samples are ignored.
            mission.waypoints.forEach {
                if (mission.isCurvedPath) {
                    if (it.pathPoints.isEmpty()) {
                        flightPathPoints.add(it.location)
                    } else {
                        flightPathPoints.addAll(it.pathPoints)
                        hasCurve 	= true
                    }
                } else {
                    flightPathPoints.add(it.location)
                }
            }

            // Reading this getter makes the gray straight path visible whenever any curve exists.
            if (hasCurve) {

                pathPolyline?.let {
                    if (!it.isVisible) {
                        it.isVisible = true
                    }
                }

            }

            return flightPathPoints
        }

}
