/*
 * Holds a single active flight plan presenter and forwards map, view, timer and mission calls to
 * it. The presenter is either the injected grid manager or the injected waypoint manager, chosen
 * by the two switch methods. The active presenter starts as null, so every forwarding call does
 * nothing and every nullable query returns null until a switch method has run. Mode checks test
 * which manager is active.
 */
package com.velladex.groundcontrol.manager.flightplan

import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.dalrera.airmapsdk.models.Coordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.AppMapWidget
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.MissionWaypointUpdateEvent
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.domain.entity.Mission
import dji.common.flightcontroller.LocationCoordinate3D
import javax.inject.Inject

// Forwards flight plan operations to the active grid or waypoint manager.
class FlightPlanController {

    @Inject
    lateinit var gridFlightManager: GridFlightManager

    @Inject
    lateinit var wpMissionManager: WaypointFlightManager

    @Inject
    lateinit var djiManager: DjiManager

    /**
     * Shared by every method below and read through safe calls, so nothing is forwarded while it
     * is null. It only changes in switchToGridMode and switchToWaypointMode.
     */
    private var currentManager: FlightPlanPresenter<*>? = null

    init {
        // The lateinit fields are filled here at construction. Reading one before injection throws
        // UninitializedPropertyAccessException, so the graph must be ready before this class is
        // created.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * The name and camera are stored only when a presenter with an entity is active. The camera,
     * even when null, still always goes to djiManager.
     */
    fun setMissionNameAndCamera(name: String, camera: Camera?) {
        currentManager?.entity?.missionName = name
        currentManager?.entity?.camera = camera
        djiManager.setCurrentCamera(camera)
    }

    fun setMissionVisible(visible: Boolean) {
        currentManager?.setSelected(visible)
    }

    fun attachMap(map: GoogleMap) {
        currentManager?.clearMarkers(map)
    }

    fun initialize(activity: AppCompatActivity, map: GoogleMap) {
        currentManager?.initialize(activity, map)
    }

    fun refreshMap(map: GoogleMap) {
        currentManager?.showRoute(map)
    }

    fun setupMapWidget(activity: AppCompatActivity, mapWidget: AppMapWidget, map: GoogleMap) {
        currentManager?.bindWidget(activity, mapWidget, map)
    }

    /**
     * A null map skips the call, and so does a missing presenter. The same holds for every
     * map-taking forwarder below.
     */
    fun showMap(googleMap: GoogleMap?) {
        googleMap?.let { currentManager?.setMapVisible(it, true) }
    }

    fun bindCoverageView(coverageView: TextView) {
        currentManager?.bindCoverageView(coverageView)
    }

    fun bindContainers(coverageContainer: View, imageryContainer: View) {
        currentManager?.bindContainers(coverageContainer, imageryContainer)
    }

    fun bindImageryView(imageryView: TextView) {
        currentManager?.bindImageryView(imageryView)
    }

    fun clearMap(googleMap: GoogleMap?) {
        googleMap?.let { currentManager?.updateOnMap(it) }
    }

    fun bindTimeView(timeView: Chronometer, isIncrement: Boolean, defaultTime: Int) {
        currentManager?.updateTimer(timeView, isIncrement, defaultTime)
    }

    fun observeValueChanges(activity: FragmentActivity, onChangeValue: () -> Unit) {
        currentManager?.showConfirmation(activity, onChangeValue)
    }

    fun resetPlan() {
        currentManager?.reset()
    }

    fun onStop() {
        currentManager?.dispose()
    }

    fun showFlightPath(googleMap: GoogleMap?, showRoute: Boolean) {
        googleMap?.let { currentManager?.setMapInteractive(it, showRoute) }
    }

    fun drawOnMap(mDrawMap: GoogleMap?) {
        mDrawMap?.let { currentManager?.drawOnMap(it) }
    }

    fun getCoordinates(): List<Coordinate>? {
        return currentManager?.getCoordinates()
    }

    fun isGridFlight(): Boolean {
        // Returns false when no presenter is active, since null fails the type check.
        return currentManager is GridFlightManager
    }

    fun isNewPlan(): Boolean {
        // With no active presenter the plan counts as new, so the result is true.
        return currentManager?.isNewPlan() ?: true
    }

    fun hasGridMissionFlag(): Boolean {
        // Returns false outside grid mode, and also when the grid mission is missing or its
        // terrain follow flag is unset.
        val gridManager = currentManager as? GridFlightManager ?: return false
        return gridManager.entity?.enableTerrainFollow ?: false
    }

    /**
     * Null means no presenter is active, which is distinct from a false answer about distance.
     */
    fun isAnyPointFartherThan(homeLocation: LatLng, maxDistance: Int): Boolean? {
        return currentManager?.isAnyPointFartherThan(homeLocation, maxDistance)
    }

    fun isWaypointMode(): Boolean {
        return currentManager is WaypointFlightManager
    }

    fun <T : Mission> uploadMission(mission: T, googleMap: GoogleMap?) {
        // Because of type erasure, the cast checks only that the presenter is a
        // FlightPlanPresenter. T is not verified at runtime, and the method returns without action
        // when no presenter is active.
        @Suppress("UNCHECKED_CAST")
        val presenter = currentManager as? FlightPlanPresenter<T> ?: return
        googleMap?.let { presenter.bindEntity(mission, it) }
    }

    fun resetMission() {
        currentManager?.refresh()
    }

    fun getCurrentMission(): Mission? {
        return currentManager?.entity
    }

    fun switchToGridMode() {
        // Tags the grid manager's mission with the grid type. It is skipped when that manager
        // has no entity.
        gridFlightManager.entity?.let {
            it.type = WaypointFlightType.GRID.typeName
        }
        // Only the reference changes here. The previous manager is not disposed, so its mission
        // stays in place for a later switch back.
        currentManager = gridFlightManager
    }

    fun switchToWaypointMode() {
        // This mirrors the grid switch. The mission is tagged with the waypoint type only if the
        // waypoint manager already has one.
        wpMissionManager.entity?.let {
            it.type = WaypointFlightType.WAYPOINT.typeName
        }
        currentManager = wpMissionManager
    }

    fun updateDronePosition(droneLocation: LatLng, googleMap: GoogleMap?) {
        // A waypoint is added only when both a presenter and a map are present.
        val presenter = currentManager ?: return
        googleMap?.let { map ->
            presenter.addWaypoint(droneLocation, map)
        }
    }

    fun pauseFlight() {
        currentManager?.stopTracking()
    }

    fun resumeFlight() {
        currentManager?.dismiss()
    }

    fun onMissionUpdate(missionUpdate: MissionWaypointUpdateEvent) {
        currentManager?.handleAircraftState(missionUpdate)
    }

    fun recordPhoto(fileName: String, googleMap: GoogleMap?, droneLocation: LocationCoordinate3D?): Boolean? {
        // Null means no presenter is active. Otherwise the presenter's own result is returned.
        return currentManager?.recordPhoto(fileName, googleMap, droneLocation)
    }

    fun finishMission() {
        currentManager?.resume()
    }

    fun loadMission(activity: AppCompatActivity, map: GoogleMap) {
        currentManager?.attachTo(activity, map)
    }

    fun getMissionName(): String? {
        return currentManager?.getPlanName()
    }

    fun setRecordingEnabled(inProgress: Boolean) {
        // The flag is lost when no active presenter has an entity to hold it.
        currentManager?.entity?.inProgress = inProgress
    }
}
