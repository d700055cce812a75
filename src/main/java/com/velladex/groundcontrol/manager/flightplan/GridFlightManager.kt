/*
 * Shows and edits a grid flight plan on a Google map, and follows that plan while a DJI waypoint
 * mission flies it. The outline lives in gridHelper as Points, which are corners and flagged
 * midpoints. Touch events from the map widget drag corners, a tap on a midpoint makes it a corner,
 * and a quick double tap on a corner opens a window whose click removes that corner. Every edit
 * goes through onContourEdited, which redraws the markers and coverage, re-plans through
 * gridHelper and flightPlanUtil, redraws the route and posts FlightPlanChangedEvent. In flight,
 * addWaypoint fires the camera near shoot points and handleAircraftState advances
 * nextWaypointIndex, which drawSegments uses to draw only the legs not yet flown.
 */
package com.velladex.groundcontrol.manager.flightplan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalrera.airmapsdk.models.Coordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.AppMapWidget
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.FlightPlanChangedEvent
import com.velladex.groundcontrol.dji.MissionWaypointUpdateEvent
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.PathPoint
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment
import com.velladex.groundcontrol.util.BitmapUtils
import com.velladex.groundcontrol.util.CameraUtils
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.contour.FlightPathPlanner
import com.velladex.groundcontrol.util.map.entity.Point
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.flightcontroller.LocationCoordinate3D
import dji.sdk.media.MediaFile
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

/**
 * Plan data sits in entity and outline geometry sits in gridHelper; this class owns the map
 * objects and touch state that mirror them.
 */
class GridFlightManager(context: Context) : FlightPlanPresenter<FlightPlan>(context) {
    /**
     * Built lazily by ensureBitmapDescriptors from the circle bitmaps, at draw time when a map
     * exists, because BitmapDescriptorFactory needs the Maps SDK initialised.
     */
    private var pointAltIcon: BitmapDescriptor? = null
    private var pointIcon: BitmapDescriptor? = null

    /**
     * A plan counts as new only while its id is 0; with no plan loaded it is not new.
     */
    override fun isNewPlan(): Boolean = entity?.let { it.id == 0L } ?: false

    /**
     * Mirrors active, which setSelected sets and reset clears.
     */
    val isSelected: Boolean
        get() = active

    /**
     * Time of the first quick tap on a corner; 0 means no tap is pending.
     */
    @Volatile
    private var tapStartTime = 0L
    /**
     * Set on a down over a corner and zeroed after each up, so an up without a matching down never
     * counts as a quick tap.
     */
    @Volatile
    private var lastTouchTime = 0L
    /**
     * Quick taps seen so far: 0 or 1, reset after the second.
     */
    @Volatile
    private var tapCount = 0
    /**
     * The double-tapped corner is kept as a position because onContourEdited rebuilds every marker
     * on each up, so the Marker object no longer exists when the delayed check runs.
     */
    @Volatile
    private var pressedLocation: LatLng? = null
    /**
     * True from a down on a corner until the next up; onMapActionMove moves the marker only while
     * it is set.
     */
    private var dragging = false
    /**
     * Set by a double tap, read by the delayed check in scheduleMarkerCheck and cleared by
     * onMarkerTapped.
     */
    @Volatile
    private var longPressed = false
    lateinit var prefs: AppPreferences
    lateinit var djiManager: DjiManager
    lateinit var gridHelper: FlightPathPlanner
    lateinit var flightPlanUtil: FlightPlanHelper
    /**
     * Coloured per-leg lines from drawSegments, all replaced on each redraw.
     */
    private var pathSegments = mutableListOf<Polyline>()
    /**
     * Outline of the whole route, drawn beneath the coloured legs.
     */
    private var pathLine: Polyline? = null

    /**
     * Cross-hatch route, present only when the plan has one.
     */
    private var outlinePath: Polyline? = null
    private var secondaryLine: Polyline? = null
    private var coveragePolygon: Polygon? = null

    /**
     * Corner markers (unflagged points); only these can be dragged, scaled or hit by
     * findGridMarkerAt.
     */
    private var gridMarkers = mutableListOf<Marker>()
    /**
     * Midpoint markers (flagged points) shown with the plus icon; a tap on one turns it into a
     * corner.
     */
    private var otherMarkers = mutableListOf<Marker>()
    private var shootMarkers = mutableListOf<Marker>()
    private var extraMarkers = mutableListOf<Marker>()
    /**
     * One marker per recorded photo position, from addDronePoint or drawStoredPoints.
     */
    private var photoMarkers = mutableListOf<Marker>()

    private val logTag = GridFlightManager::class.java.simpleName
    /**
     * Longest down-to-up time, in ms, for a touch on a corner to count as a tap.
     */
    private val tapMaxIntervalMs = 200
    /**
     * Longest gap, in ms, between the first and second tap for the pair to count as a double tap.
     */
    private val longPressMs = 1000
    /**
     * Wait, in ms, before the double-tapped corner's window opens.
     */
    private val delayMs = 400L

    private var photoMarkerIcon: BitmapDescriptor? = null
    /**
     * Corner under the finger since the last down, or null when the touch missed every corner.
     */
    private var dragMarker: Marker? = null
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    /**
     * Set by setSelected and cleared by reset; drawOnMap keeps the boundary of a new plan only
     * while this is false.
     */
    private var active = true
    private var strokeWidth = 0f
    private var routeColor = 0
    private var pathColor = 0
    private var gridColor = 0
    private var fillColor = 0
    private lateinit var startIcon: Bitmap
    private lateinit var endIcon: Bitmap
    private lateinit var circleBitmap: Bitmap
    private lateinit var addCircleBitmap: Bitmap
    private lateinit var photoMarkerBitmap: Bitmap

    init {
        GroundControlApplication.graph.inject(this)

        strokeWidth = context.resources.getDimension(R.dimen.polyline_width)
        routeColor = ContextCompat.getColor(context, R.color.gray_transparent_bb)
        ContextCompat.getColor(context, R.color.green_grid_line)
        pathColor = ContextCompat.getColor(context, R.color.gray_path)
        gridColor = ContextCompat.getColor(context, R.color.orange)
        fillColor = ContextCompat.getColor(context, R.color.transparent_orange)
        // The start and end icons share one size dimension.
        startIcon = BitmapUtils.createBitmapFromDrawable(context, R.drawable.ic_start_wp, R.dimen.ic_start_wp_size)
        endIcon = BitmapUtils.createBitmapFromDrawable(context, R.drawable.ic_end_wp, R.dimen.ic_start_wp_size)
        // Corner and midpoint icons get a 40 px transparent border from createCircleBitmap.
        circleBitmap = createCircleBitmap(context, R.drawable.ic_circle)
        addCircleBitmap = createCircleBitmap(context, R.drawable.ic_add_circle)
        photoMarkerBitmap =
            BitmapUtils.createBitmapFromDrawable(context, R.drawable.ic_marker_photo, R.dimen.ic_photo_marker_size)
    }

    override fun drawOnMap(map: GoogleMap) {
        entity?.let { gridMission ->
            var fitBounds = false
            // An existing boundary is loaded when the manager is inactive or the plan is saved (id
            // not 0). A plan with no boundary, or a new plan while active, gets a fresh outline
            // instead.
            if (gridMission.boundaryPoints.isNotEmpty() && (!active || !isNewPlan())) {
                savePlanSettings()
                gridHelper.setPoints(gridMission.boundaryPoints)
                flightPlanUtil.updateFirstPointFlag(gridMission)
            } else {
                // Fresh outline: everything is cleared, the plan is centred on the camera target
                // and gridHelper places points around it. Those points become the plan's boundary
                // and the path is planned before anything is drawn.
                reset()
                gridMission.latitude = map.cameraPosition.target.latitude
                gridMission.longitude = map.cameraPosition.target.longitude
                gridHelper.addSurroundingPoints(LatLng(gridMission.latitude, gridMission.longitude))
                savePlanSettings()
                gridMission.boundaryPoints = gridPoints
                savePlan()
                fitBounds = true
            }
            redrawAll(map)
            refreshRoute(map)
            // Only a freshly created outline moves the camera and places the start and end markers
            // here.
            if (fitBounds) {
                setMapVisible(map, true)
                drawEndpointMarkers(map)
            }
            gridHelper.applyTerrainFollow(gridMission)
        }
    }

    /**
     * Puts the start icon on the first shoot point and the end icon on the last, moving existing
     * markers rather than adding new ones. With fewer than two shoot points both markers are
     * removed. A shoot point with no latLng leaves its marker where it was.
     */
    fun drawEndpointMarkers(map: GoogleMap) {
        entity?.let {
            val gridShootPoints = it.gridShootPoints
            if (gridShootPoints.size < 2) {
                clearEndpointMarkers()
                return
            }
            gridShootPoints[0].latLng?.let { latLng ->
                val marker = startMarker
                if (marker == null) {
                    startMarker = map.addMarker(
                        MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(startIcon))
                            .position(latLng)
                    )
                } else {
                    marker.position = latLng
                }
            }
            gridShootPoints[gridShootPoints.size - 1].latLng?.let { latLng ->
                val marker = endMarker
                if (marker == null) {
                    endMarker = map.addMarker(
                        MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(endIcon))
                            .position(latLng)
                    )
                } else {
                    marker.position = latLng
                }
            }
        }
    }

    override fun bindWidget(
        activity: AppCompatActivity,
        mapWidget: AppMapWidget,
        map: GoogleMap
    ) {
        // Corners are dragged through the widget's raw touch events rather than through the map's
        // marker drag.
        mapWidget.setOnTouchListener(object : AppMapWidget.OnMapTouchListener {
            override fun onTouch(event: MotionEvent?) {
                event ?: return
                // 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE; other
                // actions, such as cancel or a second pointer, are ignored.
                when (event.action) {
                    0 -> this@GridFlightManager.onMapActionDown(activity, map, event)
                    1 -> this@GridFlightManager.onMapActionUp(activity, map)
                    2 -> this@GridFlightManager.onMapActionMove(map, event)
                }
            }
        })

    }

    /**
     * The view is shown only for plans with terrain follow on; with no plan loaded it is left
     * unchanged.
     */
    fun updateVisibility(view: View) {
        entity?.let { mission ->
            if (mission.enableTerrainFollow) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Removes all drawings and starts a blank grid plan owned by the signed-in user.
     */
    override fun refresh() {
        reset()
        entity = FlightPlan()
        applyPrefsName()
        entity?.type = WaypointFlightType.GRID.typeName
    }

    override fun bindContainers(coverageContainer: View, imageryCoverage: View) {
        coverageContainer.setVisibility(View.VISIBLE)
        imageryCoverage.visibility = View.VISIBLE
    }

    /**
     * The area comes from gridHelper's current outline, not from the saved plan, and is shown in
     * acres or hectares as prefs choose.
     */
    override fun bindCoverageView(coverageView: TextView) {
        val measure = gridHelper.computeMeasure()
        if (prefs.isImperialNotation) {
            coverageView.text = String.format(
                coverageView.context.getString(R.string.acres_placeholder),
                UnitConverter.squareMetersToAcres(measure)
            )
        } else {
            coverageView.text = String.format(
                coverageView.context.getString(R.string.hectare_placeholder),
                UnitConverter.squareMetersToHectares(measure)
            )
        }
    }

    /**
     * Once any image name is recorded, both the recorded and the planned counts go through the
     * short placeholder; before that only the planned count is shown.
     */
    override fun bindImageryView(imageryView: TextView) {
        entity?.let { params ->
            if (params.imageNames.size > 0) {
                val pictures = params.imageNames.size
                imageryView.text = String.format(
                    imageryView.context.getString(R.string.images_placeholder_short),
                    pictures,
                    params.imagesCount
                )
            } else {
                imageryView.text = params.imagesCount.toString()
            }
        }
    }

    /**
     * Redraws only the coloured legs, so progress from nextWaypointIndex updates without
     * rebuilding any markers.
     */
    override fun updateOnMap(map: GoogleMap) {
        drawSegments(map)
        drawNothing(map)
    }

    /**
     * Acts only while a DJI waypoint mission executes and the plan is in progress. On the grid
     * leg, the first call pitches the gimbal once, with isEditable as the one-shot flag, and then
     * checks the position against the grid shoot points. On the cross-hatch leg it checks against
     * the cross-hatch shoot points instead.
     */
    override fun addWaypoint(droneLocation: LatLng, map: GoogleMap) {
        if (!djiManager.isWaypointMissionExecuting()) {
            return
        }
        entity?.let { gridMission ->
            if (!gridMission.inProgress) {
                return
            }
            if (gridMission.isOnCrossHatchSegment) {
                if (gridMission.crossHatchShootPoints.isNotEmpty()) {
                    checkShootPoint(droneLocation, gridMission.crossHatchShootPoints)
                }
            } else {
                if (gridMission.isEditable) {
                    djiManager.pitchGimbal(gridMission.gimbalPitch.toFloat())
                    gridMission.isEditable = false
                }
                if (gridMission.gridShootPoints.isNotEmpty()) {
                    checkShootPoint(droneLocation, gridMission.gridShootPoints)
                }
            }
        }
    }

    /**
     * Nothing fires when the plan has no camera set. A known camera also gets a MediaFile event
     * with an empty file name after the capture.
     */
    private fun triggerShoot() {
        entity?.let { flightPlan ->
            flightPlan.camera?.let { cameraState ->
                if (CameraUtils.isKnownCamera(cameraState)) {
                    djiManager.capturePhoto()
                    djiManager.postMediaFileEvent(MediaFile().apply {
                        setFileName("")
                    })
                } else {
                    djiManager.capturePhoto()
                }
            }
        }
    }

    override fun attachTo(
        activity: AppCompatActivity,
        map: GoogleMap
    ) {
        // The window shown for a corner and the click that removes it; see the nested classes.
        map.setInfoWindowAdapter(GridInfoWindowAdapter(activity))
        map.setOnInfoWindowClickListener(InfoWindowClickListener(this, activity, map))
    }

    /**
     * Clears all flight progress: the state flags, the next index and the recorded image names.
     * With interactive true it also drops the photo positions and their markers. It then replans
     * and redraws through refreshFromPlan and tells listeners the plan changed. The confirmation
     * dialogs use this as their yes action.
     */
    override fun setMapInteractive(map: GoogleMap, interactive: Boolean) {
        entity?.let {
            it.inProgress = false
        }
        entity?.let {
            it.isOnCrossHatchSegment = false
        }
        entity?.let {
            it.isMissionConfigured = false
        }
        entity?.let {
            it.nextWaypointIndex = 0
        }
        entity?.let {
            it.imageNames?.clear()
        }
        if (interactive) {
            clearPhotoMarkers()
            entity?.let {
                it.photoPoints?.clear()
            }
        }
        entity?.setPendingState(false, 0)
        refreshFromPlan(map)
        djiManager.getEventBusInstance().post(FlightPlanChangedEvent())
    }

    /**
     * Fits the camera to the corners only, skipping flagged midpoints. It uses the plan's
     * boundary, or gridHelper's points when the boundary is empty. Nothing moves unless loaded is
     * true.
     */
    override fun setMapVisible(map: GoogleMap, loaded: Boolean) {
        entity?.let {
            val waypoints =
                if (it.boundaryPoints.isEmpty()) gridPoints else it.boundaryPoints
            val points: MutableList<LatLng> = ArrayList()
            for (point in waypoints) {
                if (!point.isFlagged) {
                    point.latLng?.let { latLng ->
                        points.add(latLng)
                    }
                }
            }
            if (loaded) {
                fitCameraToPoints(map, points, 300)
            }
        }
    }

    override fun setSelected(value: Boolean) {
        active = value
    }

    /**
     * Only the map click listener is detached; the markers stay until reset.
     */
    override fun clearMarkers(map: GoogleMap) {
        map.setOnMapClickListener(null)
    }

    /**
     * A missedTime of 0 leaves the text as it is. While running, the text shows missedTime itself.
     * Otherwise it shows imagesCount minus missedTime, e.g. 80 and 20 give the formatted duration
     * of 60.
     */
    override fun updateTimer(timeLeft: Chronometer, running: Boolean, missedTime: Int) {
        if (missedTime != 0) {
            var missed = ""
            if (running) {
                missed = DateUtils.TimeFormatter.formatDuration(missedTime)
            } else {
                entity?.let {
                    missed = DateUtils.TimeFormatter.formatDuration(it.imagesCount - missedTime)
                }
            }
            timeLeft.text =
                missed
        }
    }

    /**
     * Replaces the plan: every drawing is removed first and the new plan is then drawn. The cast
     * throws ClassCastException for anything but a FlightPlan. A plan with no owner takes the
     * signed-in user's uid.
     */
    override fun <T> bindEntity(data: T, map: GoogleMap) {
        reset()
        val plan = data as FlightPlan
        entity = plan
        if (entity != null && TextUtils.isEmpty(plan.userUid)) {
            applyPrefsName()
        }
        drawOnMap(map)
    }

    override fun initialize(activity: AppCompatActivity, map: GoogleMap) {
        map.setOnMarkerClickListener(MarkerClickListener(this, map, activity))
    }

    override fun showRoute(map: GoogleMap) {
        map.setOnMarkerDragListener(GridMarkerDragListener())
    }

    override fun dispose() {
    }

    override fun dismiss() {

    }

    override fun stopTracking() {

    }

    /**
     * Removes only the corner and midpoint markers and the coverage polygon; the route lines stay.
     */
    override fun resume() {
        clearGridMarkers()
        clearCoverage()
    }

    /**
     * Removes every map object this class owns, clears gridHelper's outline and marks the manager
     * inactive; entity itself is kept.
     */
    override fun reset() {
        clearGridMarkers()
        clearEndpointMarkers()
        clearPhotoMarkers()
        clearExtraMarkers()
        clearPathLine()
        clearSegments()
        clearGridPath()
        secondaryLine?.remove()
        secondaryLine = null
        clearCoverage()
        releaseResources()
        gridHelper.reset()
        active = false
    }

    override fun getCoordinates(): List<Coordinate> {
        return gridHelper.getCoordinates()
    }

    override fun getPlanName(): String {
        return GridFlightSettingsFragment::class.java.name
    }

    fun isLongPressed(): Boolean {
        return longPressed
    }

    /**
     * Only grid segment points are measured, in metres from home, and not cross-hatch ones; the
     * first point beyond maxDistance ends the search.
     */
    override fun isAnyPointFartherThan(homeLocation: LatLng, maxDistance: Int): Boolean {
        entity?.let {
            for (point in it.gridSegments) {
                if (SphericalUtil.computeDistanceBetween(homeLocation, point.latLng) > maxDistance) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A marker is hit when its squared offset in degrees is below (1/ln(extend))^extend, where
     * callers pass the zoom. At zoom 20 the threshold is about 3e-10, a radius near 1.7e-5 degrees
     * or roughly 2 m of latitude; at zoom 15 it is about 63 m. At 1, ln gives 0, so every marker
     * hits. The first hit in list order is returned, not the nearest one.
     */
    fun findGridMarkerAt(location: LatLng, extend: Double): Marker? {
        for (marker in gridMarkers) {
            val result = (1.0 / ln(extend)).pow(extend) -
                    (marker.position.latitude - location.latitude).pow(2.0) -
                    (marker.position.longitude - location.longitude).pow(2.0)
            Log.d(logTag, "getMarkerByLocation distance $result")
            if (result > 0) return marker
        }
        return null
    }

    /**
     * Runs flightPlanUtil's two setting updates on the plan; drawOnMap and refreshFromPlan call it
     * before the path is planned.
     */
    fun savePlanSettings() {
        entity?.let {
            flightPlanUtil.updateGroundSampleDistance(it)
            flightPlanUtil.applyOverlap(it)
        }
    }

    /**
     * Same hit test as findGridMarkerAt, run over the corners first and then the midpoints.
     */
    fun findMarkerNearAll(location: LatLng, extend: Double): Marker? {
        val markers: MutableList<Marker> = ArrayList()
        markers.addAll(gridMarkers)
        markers.addAll(otherMarkers)
        for (marker in markers) {
            val result = (1.0 / ln(extend)).pow(extend) -
                    (marker.position.latitude - location.latitude).pow(2.0) -
                    (marker.position.longitude - location.longitude).pow(2.0)
            Log.d(logTag, "getMarkerByLocation distance $result")
            if (result > 0) return marker
        }
        return null
    }

    fun refreshFromPlan(map: GoogleMap) {
        savePlanSettings()
        refreshAll(map)
    }

    /**
     * Moves nextWaypointIndex forward by exactly one whenever the SDK reports a different,
     * non-zero next index. For example, a local index of 3 and a reported 5 give 4. A report of 0
     * never moves it.
     */
    override fun handleAircraftState(missionUpdate: MissionWaypointUpdateEvent) {
        entity?.let {
            Log.d(
                "DroneStateManager",
                "missionUpdate.nextPointIndex:" + missionUpdate.nextPointIndex
                    .toString() + " mission.nextWaypointIndex:" + it.nextWaypointIndex
            )
            if (missionUpdate.nextPointIndex != it.nextWaypointIndex && missionUpdate.nextPointIndex != 0) {
                it.nextWaypointIndex = it.nextWaypointIndex + 1
            }
            Log.d(
                "DroneStateManager",
                "missionUpdate.nextPointIndex:" + missionUpdate.nextPointIndex
                    .toString() + " mission.nextWaypointIndex:" + it.nextWaypointIndex
            )
        }
    }

    /**
     * Records a photo once per file name and puts a photo marker at the drone's position. Empty
     * names are added every time, so repeated unnamed shots all count. A repeated non-empty name
     * returns false and adds nothing, as does a plan with no image list.
     */
    override fun recordPhoto(fileName: String, map: GoogleMap?, location: LocationCoordinate3D?): Boolean {
        entity?.let { mission ->
            val images = mission.imageNames
            if (images != null) {
                if (TextUtils.isEmpty(fileName)) {
                    images.add(fileName)
                    addDronePoint(map, location)
                    return true
                }
                if (!images.contains(fileName)) {
                    images.add(fileName)
                    addDronePoint(map, location)
                    return true
                }
            }
        }
        return false
    }

    fun clearExtraMarkers() {
        for (marker in extraMarkers) {
            marker.remove()
        }
        extraMarkers.clear()
    }

    /**
     * Asks before clearing the progress of a valid plan. It is skipped while a mission executes or
     * while any dialog tagged info_dialog is showing. Cancel does nothing; yes runs onChangeValue.
     */
    override fun showConfirmation(activity: FragmentActivity, onChangeValue: () -> Unit) {
        entity?.let {
            if (djiManager.isWaypointMissionExecuting()) {
                return
            }
            if (it.isValid() && activity.supportFragmentManager
                    .findFragmentByTag("info_dialog") == null
            ) {
                val dialog = InfoDialogFragment()
                dialog.setText(activity.getString(R.string.clear_current_progress))
                dialog.setNegativeAction(
                    activity.getString(R.string.no_cancel),
                    View.OnClickListener { }
                )
                dialog.setPositiveAction(
                    activity.getString(R.string.yes_label)
                ) { onChangeValue() }
                dialog.show(activity.supportFragmentManager, "info_dialog")
            }
        }
    }

    /**
     * The helper's current outline points, corners and flagged midpoints alike.
     */
    val gridPoints: List<Point>
        get() = gridHelper.points

    /**
     * Moves the grid markers so that the contour is scaled by [scale] / [baseScale]
     * around its center, then redraws the plan.
     */
    fun scaleContour(activity: FragmentActivity, map: GoogleMap, scale: Int, baseScale: Int) {
        // Positions are read from the current markers, so each ratio applies on top of any earlier
        // scaling: two calls with 150/100 make the outline 2.25 times its first size.
        val positions = ArrayList<LatLng>(gridMarkers.size)
        for (marker in gridMarkers) {
            positions.add(marker.position)
        }
        // A zero or negative base gives no usable ratio, so nothing moves.
        if (baseScale <= 0) {
            return
        }
        // E.g. scale 150 and baseScale 100 give a ratio of 1.5, so a corner 100 m from the centre
        // moves to 150 m on the same heading.
        val scaled = scalePoints(positions, scale.toDouble() / baseScale.toDouble())
        var index = 0
        for (marker in gridMarkers) {
            // scaled holds one entry per marker in the same order, so the running index pairs
            // them; each move is reported to gridHelper before the redraw.
            marker.position = scaled[index]
            gridHelper.onMarkerMoved(marker)
            index++
        }
        redrawAll(map)
        refreshAll(map)
        if (gridHelper.hasLongSegment()) {
            showInfoDialog(activity, R.string.too_large_mission)
        }
        djiManager.getEventBusInstance().post(FlightPlanChangedEvent())
    }

    /**
     * Skipped when altitudeOffset is 0, which leaves whatever route was drawn before. Otherwise
     * the outline sits at z 0 and the coloured legs at z 1 above it.
     */
    private fun drawFlightRoute(map: GoogleMap) {
        entity?.let {
            if (it.altitudeOffset == 0f) {
                return
            }
            pathLine?.remove()
            pathLine = map.addPolyline(
                PolylineOptions()
                    .color(routeColor)
                    .zIndex(0f)
                    .addAll(it.outlineLatLngs)
            )
            drawSegments(map)
            drawEndpointMarkers(map)
            drawNothing(map)
        }
    }

    private fun drawNothing(map: GoogleMap) {

    }

    private fun releaseResources() {

    }

    private fun drawSegments(map: GoogleMap) {
        entity?.let {
            clearSegments()
            // The cross-hatch point list replaces the grid list while the drone is on that leg.
            val segments =
                if (it.isOnCrossHatchSegment) it.crossHatchSegments else it.gridSegments
            if (segments.isNotEmpty()) {
                var prev: PathPoint = segments.first()
                // Drawing starts at the next waypoint; points before it are already flown and get
                // no line.
                if (it.nextWaypointIndex > 0 && segments.size > it.nextWaypointIndex) {
                    prev = segments[it.nextWaypointIndex]
                }
                // The range spans every point, flown or not, so the colours stay steady as the
                // drone advances.
                var minDist: Double = prev.distance
                var maxDist: Double = prev.distance
                for (current in segments) {
                    if (current.distance < minDist) minDist = current.distance
                    if (current.distance > maxDist) maxDist = current.distance
                }
                val delta = abs(maxDist - minDist)
                var i: Int = 0
                for (current in segments) {
                    if (i >= it.nextWaypointIndex) {
                        // Segments are coloured from blue (lowest) to green (highest)
                        val ratio = if (delta.toInt() != 0) {
                            ((current.distance - minDist) / delta).toFloat()
                        } else {
                            1f
                        }
                        val inverse = 1f - ratio
                        // ARGB with full alpha, green from ratio and blue from 1 - ratio. E.g.
                        // ratio 0.25 gives green (0.25*255+0.5).toInt() = 64 and blue 191, so the
                        // colour is 0xFF0040BF.
                        val color = -0x1000000 or
                                ((ratio * 255f + 0.5f).toInt() shl 8) or
                                ((inverse * 255f + 0.5f).toInt())
                        val segmentLine: Polyline = map.addPolyline(
                            PolylineOptions()
                                .color(color)
                                .zIndex(1f)
                                .add(prev.latLng)
                                .add(current.latLng)
                        )
                        pathSegments.add(segmentLine)
                        prev = current
                    }
                    i++
                }
            }
        }
    }

    /**
     * Shows a single-message dialog unless one tagged info_dialog is already showing.
     */
    private fun showInfoDialog(activity: AppCompatActivity, resId: Int) {
        if (activity.supportFragmentManager
                .findFragmentByTag("info_dialog") == null
        ) {
            val dialog = InfoDialogFragment()
            dialog.setText(activity.getString(resId))
            dialog.show(activity.supportFragmentManager, "info_dialog")
        }
    }

    private fun showInfoDialog(activity: FragmentActivity, resId: Int) {
        if (activity.supportFragmentManager
                .findFragmentByTag("info_dialog") == null
        ) {
            val dialog = InfoDialogFragment()
            dialog.setText(activity.getString(resId))
            dialog.show(activity.supportFragmentManager, "info_dialog")
        }
    }

    /**
     * The owner is set only when a stored user with a uid exists; otherwise userUid is left
     * unchanged.
     */
    private fun applyPrefsName() {
        prefs.getUser()?.uid?.let { uid ->
            entity?.userUid = uid
        }
    }


    /**
     * The found index, or -1, is passed to trimShootPoints; the camera fires only for a found
     * point that is flagged.
     */
    private fun checkShootPoint(location: LatLng, shootPoints: List<ShootPoint>) {
        val shootIndex = findShootPointIndex(location, shootPoints)
        entity?.trimShootPoints(shootIndex)
        if (shootIndex > -1 && shootIndex < shootPoints.size && shootPoints[shootIndex].isFlagged) {
            triggerShoot()
        }
    }

    /**
     * Stores the drone's position as a photo point; a marker is added only when a map is given.
     */
    private fun addDronePoint(map: GoogleMap?, location: LocationCoordinate3D?) {
        location?.let {
            val coordinate = LatLng(it.latitude, it.longitude)
            entity?.photoPoints?.add(coordinate)
            if (map != null) {
                addPhotoMarker(coordinate, map)
            }
        }
    }

    /**
     * Re-adds markers for all stored photo points, removing the old ones first so none are
     * doubled.
     */
    private fun drawStoredPoints(map: GoogleMap) {
        entity?.let {
            val photoPoints = it.photoPoints
            if (photoPoints != null) {
                if (photoMarkers.isNotEmpty()) clearPhotoMarkers()
                for (photoPoint in photoPoints) {
                    addPhotoMarker(photoPoint, map)
                }
            }
        }
    }


    fun clearPhotoMarkers() {
        for (marker in photoMarkers) {
            marker.remove()
        }
        photoMarkers.clear()
    }

    fun refreshAll(map: GoogleMap) {
        savePlan()
        refreshRoute(map)
        drawEndpointMarkers(map)
    }

    private fun savePlan() {
        entity?.let {
            gridHelper.planPath(it)
            flightPlanUtil.regeneratePoints(it)
        }
    }

    /**
     * The cross-hatch line is drawn or removed to match shouldHaveCrossHatch.
     */
    fun refreshRoute(map: GoogleMap) {
        entity?.let {
            flightPlanUtil.regeneratePoints(it)
            drawFlightRoute(map)
            if (it.shouldHaveCrossHatch) {
                drawGridPath(map)
            } else {
                clearGridPath()
            }
        }
    }

    /**
     * Like drawFlightRoute, this is skipped when altitudeOffset is 0. Otherwise one line runs
     * through all cross-hatch points and replaces the previous one.
     */
    private fun drawGridPath(map: GoogleMap) {
        entity?.let { mission ->
            if (mission.altitudeOffset == 0f) {
                return
            }
            outlinePath?.remove()
            outlinePath = map.addPolyline(
                PolylineOptions()
                    .color(pathColor)
                    .zIndex(0f)
                    .addAll(mission.crossHatchSegments.map { it.latLng })
            )
        }
    }

    /**
     * Rebuilds every outline marker from gridHelper. Flagged points become midpoints: plus icon, z
     * 0, kept in otherMarkers. The rest become corners: circle icon, z 2 so they sit above
     * midpoints, kept in gridMarkers. Each tag is the marker's Point, which the click listeners
     * read back. A point without latLng throws.
     */
    private fun drawMarkers(map: GoogleMap) {
        clearGridMarkers()
        ensureBitmapDescriptors()
        val path = mutableListOf<LatLng>()
        for (point in (gridHelper.points)) {
            if (point.isFlagged) {
                val options: MarkerOptions = MarkerOptions()
                    .position(point.latLng!!)
                    .icon(pointAltIcon)
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
                val marker: Marker = map.addMarker(options)
                marker.zIndex = 0f
                marker.tag = point
                otherMarkers.add(marker)
            } else {
                val options: MarkerOptions = MarkerOptions()
                    .position(point.latLng!!)
                    .icon(pointIcon)
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
                val marker: Marker = map.addMarker(options)
                marker.zIndex = 2f
                marker.tag = point
                gridMarkers.add(marker)
                path.add(point.latLng!!)
            }
        }
        // Photo markers are rebuilt along with the outline.
        drawStoredPoints(map)
        drawNothing(map)
    }

    private fun clearGridMarkers() {
        for (marker in gridMarkers) {
            marker.remove()
        }
        gridMarkers.clear()
        for (marker in otherMarkers) {
            marker.remove()
        }
        otherMarkers.clear()
        for (marker in shootMarkers) {
            marker.remove()
        }
        shootMarkers.clear()
    }

    private fun clearCoverage() {
        coveragePolygon?.remove()
        coveragePolygon = null
    }

    /**
     * Looks for a corner under the finger. For a valid plan, it asks to clear progress and does
     * not start a drag. Otherwise map gestures are turned off so the map does not pan while the
     * corner moves, and the down time is noted for tap detection. A touch that misses every corner
     * turns gestures back on.
     */
    private fun onMapActionDown(
        activity: AppCompatActivity, map: GoogleMap,
        event: MotionEvent
    ) {
        val coordinate = map.projection?.fromScreenLocation(
            android.graphics.Point(event.x.toInt(), event.y.toInt())
        )
        val zoom = map.cameraPosition?.zoom
        if (coordinate != null && zoom != null) {
            // Zoom 0 is replaced by 1 before the hit test, since ln(0) is negative infinity.
            dragMarker = findGridMarkerAt(coordinate, (if (zoom == 0f) 1f else zoom).toDouble())
            if (dragMarker != null) {
                val mission = entity
                if (mission != null && mission.isValid()) {
                    showConfirmation(activity) { setMapInteractive(map, true) }
                    dragMarker!!.isDraggable = false
                    return
                }
                dragging = true
                map.uiSettings?.setAllGesturesEnabled(false)
                dragMarker!!.isDraggable = true
                lastTouchTime = System.currentTimeMillis()
            } else {
                map.uiSettings?.setAllGesturesEnabled(true)
            }
        }
    }

    /**
     * The marker follows the finger first; gridHelper is told of the move only when the plan is
     * not in progress.
     */
    private fun onMapActionMove(map: GoogleMap, event: MotionEvent) {
        dragMarker?.let {
            if (dragging) {
                it.position = map.projection?.fromScreenLocation(
                    android.graphics.Point(event.x.toInt(), event.y.toInt())
                )
                entity?.let { mission ->
                    if (mission.inProgress) {
                        it.isDraggable = false
                        return
                    }
                    it.isDraggable = true
                    gridHelper.onMarkerMoved(it)
                }
            }
        }
    }

    /**
     * Ends any drag and gives map gestures back. For a corner of a plan that is not in progress,
     * the up counts toward a double tap. The whole edit is then applied through onContourEdited,
     * even for a tap that moved nothing.
     */
    private fun onMapActionUp(activity: AppCompatActivity, map: GoogleMap) {
        dragging = false
        map.uiSettings?.setAllGesturesEnabled(true)
        dragMarker?.let { marker ->
            entity?.let { mission ->
                if (mission.inProgress) {
                    marker.isDraggable = false
                    return
                }
                marker.isDraggable = true
                handleTapGesture(map, marker)
                onContourEdited(activity, map)
            }
            // Not reached when the plan is in progress: the return above leaves onMapActionUp, so
            // dragMarker keeps the corner until the next down.
            dragMarker = null
        }
    }

    /**
     * Applies an outline change: markers and coverage first, then replanning, route and endpoints.
     * It warns about a long segment and posts FlightPlanChangedEvent.
     */
    private fun onContourEdited(activity: AppCompatActivity, map: GoogleMap) {
        redrawAll(map)
        refreshAll(map)
        if (gridHelper.hasLongSegment()) showInfoDialog(
            activity,
            R.string.too_large_mission
        )
        djiManager.getEventBusInstance().post(FlightPlanChangedEvent())
    }

    /**
     * Detects a double tap on a corner of an outline with more than three points; an up within 200
     * ms of its down counts as a tap. The first tap notes its time, and a second within 1000 ms
     * sets longPressed and schedules the window. E.g. taps at t=0 and t=600 ms open it; at t=0 and
     * t=1200 ms the pair is dropped. A slow touch clears the count.
     */
    private fun handleTapGesture(map: GoogleMap, marker: Marker) {
        if (System.currentTimeMillis() - lastTouchTime < tapMaxIntervalMs) {
            if (gridHelper.pointCount > 3) {
                pressedLocation = marker.position
                when (tapCount) {
                    0 -> {
                        tapStartTime = System.currentTimeMillis()
                        tapCount++
                    }

                    1 -> {
                        val duration = System.currentTimeMillis() - tapStartTime
                        if (tapStartTime > 0 && duration < longPressMs) {
                            longPressed = true
                            scheduleMarkerCheck(map)
                        }
                        resetTapState()
                    }

                    else -> {
                        resetTapState()
                    }
                }
            }
        } else {
            resetTapState()
        }
        lastTouchTime = 0
    }

    /**
     * After 400 ms, if the double tap still stands, the corner is found again at the stored
     * position and its window opens. Handler() binds to the calling thread's looper, which is the
     * one delivering touch events here.
     */
    private fun scheduleMarkerCheck(map: GoogleMap) {
        Handler().postDelayed({
            if (isLongPressed()) {
                val zoom = map.cameraPosition?.zoom
                if (pressedLocation != null && zoom != null) {
                    val correctedZoom = if (zoom == 0f) 1f else zoom
                    pressedLocation?.let { location ->
                        findGridMarkerAt(location, correctedZoom.toDouble())?.let { marker ->
                            onMarkerTapped(marker)
                        }
                    }
                }
            }
        }, delayMs)
    }

    /**
     * Opens the delete window and clears all tap state, so the next tap starts over.
     */
    private fun onMarkerTapped(marker: Marker) {
        marker.showInfoWindow()
        longPressed = false
        resetTapState()
        pressedLocation = null
    }

    private fun ensureBitmapDescriptors() {
        if (pointIcon == null) {
            pointIcon = BitmapDescriptorFactory.fromBitmap(circleBitmap)
        }
        if (pointAltIcon == null) {
            pointAltIcon = BitmapDescriptorFactory.fromBitmap(addCircleBitmap)
        }
        if (photoMarkerIcon == null) {
            photoMarkerIcon = BitmapDescriptorFactory.fromBitmap(photoMarkerBitmap)
        }
    }

    private fun resetTapState() {
        tapCount = 0
        tapStartTime = 0
    }

    private fun redrawAll(map: GoogleMap) {
        drawMarkers(map)
        clearCoverage()
        drawCoveragePolygon(map)
    }

    /**
     * Updates the points of an existing polygon; redrawAll clears the polygon first, so on that
     * path a new one is always added.
     */
    private fun drawCoveragePolygon(map: GoogleMap) {
        coveragePolygon?.let {
            it.points = gridHelper.getContourLatLngs()
        } ?: run {
            val rectOptions = PolygonOptions()
                .strokeColor(gridColor)
                .strokeWidth(
                    strokeWidth
                ).fillColor(fillColor)
            coveragePolygon = map.addPolygon(rectOptions.addAll(gridHelper.getContourLatLngs()))
        }
    }

    private fun clearPathLine() {
        pathLine?.remove()
        pathLine = null
    }

    private fun clearGridPath() {
        outlinePath?.remove()
        outlinePath = null
    }

    /**
     * The old lines are removed and a fresh list replaces the old one.
     */
    private fun clearSegments() {
        for (polyline in pathSegments) {
            polyline.remove()
        }
        pathSegments = ArrayList<Polyline>()
    }

    // Draws the drawable with a 40px transparent margin on every side
    private fun createCircleBitmap(context: Context, id: Int): Bitmap {
        // E.g. a 48x48 drawable gives a 128x128 bitmap with the image drawn from 40 to 88 on each
        // axis.
        val circle = ContextCompat.getDrawable(context, id)!!
        val bitmap = Bitmap.createBitmap(
            circle.intrinsicWidth + 80,
            circle.intrinsicHeight + 80,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        circle.setBounds(40, 40, canvas.width - 40, canvas.height - 40)
        circle.draw(canvas)
        return bitmap
    }

    /**
     * Photo markers sit at z 2 and cannot be dragged.
     */
    private fun addPhotoMarker(coordinate: LatLng, map: GoogleMap) {
        ensureBitmapDescriptors()
        val photoMarker: Marker = map.addMarker(
            MarkerOptions()
                .position(coordinate)
                .icon(photoMarkerIcon)
                .anchor(0.5f, 0.5f)
                .draggable(false)
        )
        photoMarker.zIndex = 2f
        photoMarkers.add(photoMarker)
    }

    private fun clearEndpointMarkers() {
        startMarker?.remove()
        startMarker = null
        endMarker?.remove()
        endMarker = null
    }

    /**
     * While the plan is selectable, only the first shoot point counts: reaching it within 0.52 m
     * returns 0 and clears selectable, so later calls scan every point. The first point in list
     * order within 0.52 m then wins. Returns -1 when no point is close enough or there is no plan.
     */
    private fun findShootPointIndex(location: LatLng, shootPoints: List<ShootPoint>): Int {
        entity?.let { flightPlan ->
            if (flightPlan.selectable) {
                if (shootPoints.isNotEmpty() && SphericalUtil.computeDistanceBetween(
                        location,
                        shootPoints[0].latLng
                    ) < 0.52f
                ) {
                    flightPlan.selectable = false
                    return 0
                }
            } else {
                shootPoints.forEachIndexed { index, shootPoint ->
                    if (SphericalUtil.computeDistanceBetween(
                            location,
                            shootPoint.latLng
                        ) < 0.52f
                    ) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * Keeps each point's heading from the centre and multiplies its distance by koef, so the shape
     * is scaled on the sphere rather than in raw degrees.
     */
    private fun scalePoints(waypoints: List<LatLng>, koef: Double): List<LatLng> {
        val points: MutableList<LatLng> = ArrayList()
        val center = computeCenter(waypoints)
        for (position in waypoints) {
            val bearing = SphericalUtil.computeHeading(center, position)
            val point = SphericalUtil.computeOffset(
                center,
                SphericalUtil.computeDistanceBetween(center, position) * koef,
                bearing
            )
            points.add(point)
        }
        return points
    }

    /**
     * Returns the centre of the bounding box, not the average of the points.
     */
    private fun computeCenter(waypoints: List<LatLng>): LatLng {
        val builder = LatLngBounds.builder()
        for (wp in waypoints) {
            builder.include(wp)
        }
        val bounds = builder.build()
        return bounds.center
    }

    /**
     * The window a double-tapped corner shows (see scheduleMarkerCheck): one word, and tapping it
     * removes that corner.
     */
    private class GridInfoWindowAdapter(private val activity: AppCompatActivity) :
        GoogleMap.InfoWindowAdapter {
        /**
         * Returning null keeps the default window frame, which getInfoContents fills.
         */
        override fun getInfoWindow(marker: Marker): View? = null

        override fun getInfoContents(marker: Marker): View =
            TextView(activity).apply { setText(R.string.delete) }
    }

    /**
     * Removes the corner whose window was tapped; its two midpoints fold into one. Like the double
     * tap that opens the window, this needs more than three corners.
     */
    private class InfoWindowClickListener(
        private val manager: GridFlightManager,
        private val activity: AppCompatActivity,
        private val map: GoogleMap
    ) : GoogleMap.OnInfoWindowClickListener {
        override fun onInfoWindowClick(marker: Marker) {
            // Markers without a Point tag, such as the start, end and photo markers, are ignored.
            val point = marker.tag as? Point ?: return
            if (manager.gridHelper.pointCount > 3) {
                manager.gridHelper.removePoint(point)
                manager.onContourEdited(activity, map)
            }
        }
    }

    /**
     * A tap on a midpoint (plus) marker makes it a corner with new midpoints on both sides. A valid
     * plan asks to clear its progress first, as a touch on a corner does. Every tap is consumed,
     * so a corner's window opens only through the double tap.
     */
    private class MarkerClickListener(
        private val manager: GridFlightManager,
        private val map: GoogleMap,
        private val activity: AppCompatActivity
    ) : GoogleMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean {
            // Markers with no Point tag, such as the start, end and photo markers, are consumed
            // and do nothing.
            val point = marker.tag as? Point ?: return true
            val mission = manager.entity ?: return true
            if (mission.isValid()) {
                manager.showConfirmation(activity) { manager.setMapInteractive(map, true) }
            } else if (point.isFlagged) {
                point.isFlagged = false
                manager.gridHelper.addPoint(point)
                manager.onContourEdited(activity, map)
            }
            return true
        }
    }

    /**
     * Corners follow the finger through the map widget's touch events (onMapActionMove), so the
     * map's own marker drag changes nothing.
     */
    private class GridMarkerDragListener : GoogleMap.OnMarkerDragListener {
        override fun onMarkerDragStart(marker: Marker) {}

        override fun onMarkerDrag(marker: Marker) {}

        override fun onMarkerDragEnd(marker: Marker) {}
    }
}
