/*
 * Translates the app's flight plans and waypoint missions into DJI SDK waypoints and mission
 * enums. Grid plans go through buildWaypoints, which walks the active grid or cross-hatch segments
 * from flightPlan.nextWaypointIndex and raises that index past start points it rejects, so it
 * changes the plan it reads. Free missions go through buildMissionWaypoints, which copies each
 * Waypoint2's settings and gets heading and turn mode from applyHeading, resolveHeading and
 * computeTurnMode, with the previously built DJI waypoint as fallback. The to* methods map the
 * app's string names onto DJI enums and use a fixed default for unknown names.
 */
package com.velladex.groundcontrol.dji

import android.util.Log
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.FlightPlanFinishedAction
import com.velladex.groundcontrol.dji.flightPlan.GridFlightCameraDirection
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightPathMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointHeadingMode
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import dji.common.mission.waypoint.Waypoint
import dji.common.mission.waypoint.WaypointAction as ModelWaypointAction
import dji.common.mission.waypoint.WaypointActionType as ModelWaypointActionType
import dji.common.mission.waypoint.WaypointMissionFinishedAction
import dji.common.mission.waypoint.WaypointMissionFlightPathMode
import dji.common.mission.waypoint.WaypointMissionHeadingMode
import dji.common.mission.waypoint.WaypointTurnMode
import dji.common.model.LocationCoordinate2D
import javax.inject.Inject

class MissionValuesConverterUtil {
    private val tag = MissionValuesConverterUtil::class.java.simpleName

    @Inject
    lateinit var djiManager: DjiManager

    /**
     * Injection runs in the constructor, so djiManager is ready before buildWaypoints asks whether
     * the aircraft is a thermal model.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Resolves the heading of the waypoint after [appWaypoint]: its own heading, else the bearing
     * to its POI, else the bearing to the waypoint after it, else the bearing from [appWaypoint] to it.
     * Without a next waypoint, falls back to [cameraBearing] or 0.
     */
    private fun resolveHeading(appWaypoint: Waypoint2, mission: WaypointMission2, cameraBearing: Int?): Int {
        val nextWaypoint: Waypoint2? = mission.getNextWaypoint(appWaypoint)
        return if (nextWaypoint != null) {
            // -1 marks an unset heading; a set heading of 270 is returned as -90, the same range
            // that computeHeading gives.
            if (nextWaypoint.heading != -1) {
                // normalize heading to [-180, 180]
                if (nextWaypoint.heading > 180) nextWaypoint.heading - 360 else nextWaypoint.heading
            } else if (nextWaypoint.poi != null) {
                // computeHeading gives degrees from -180 to 180, clockwise from north, and toInt
                // truncates toward zero, so 45.9 becomes 45.
                SphericalUtil.computeHeading(
                    nextWaypoint.location, nextWaypoint.poi?.location,
                ).toInt()
            } else {
                // The next waypoint has neither a heading nor a POI, so its outgoing leg is used;
                // if it is the last waypoint, the incoming leg from appWaypoint is used instead.
                val lastWaypoint: Waypoint2? = mission.getNextWaypoint(nextWaypoint)
                if (lastWaypoint != null) {
                    SphericalUtil.computeHeading(
                        nextWaypoint.location, lastWaypoint.location,
                    ).toInt()
                } else {
                    SphericalUtil.computeHeading(
                        appWaypoint.location, nextWaypoint.location,
                    ).toInt()
                }
            }
        } else cameraBearing ?: 0
    }

    /**
     * Computes turn mode between two bearings in DJI coordinate system.
     */
    private fun computeTurnMode(settingBearing: Int, nextBearing: Int): WaypointTurnMode {
        // The difference settingBearing minus nextBearing is wrapped into 0..360 degrees; inputs
        // in -180..180 need at most one 2π shift.
        val radian: Double =
            Math.toRadians(settingBearing.toDouble()) - Math.toRadians(nextBearing.toDouble())
        val bearing: Double = Math.toDegrees(if (radian < 0.0) radian + 2 * Math.PI else radian)
        // Example: 10 then 30 gives -20, wrapped to 340, so CLOCKWISE; 30 then 10 gives 20, so
        // COUNTER_CLOCKWISE. A difference of exactly 0 or 180 also yields COUNTER_CLOCKWISE.
        return if (bearing > 180) WaypointTurnMode.CLOCKWISE else WaypointTurnMode.COUNTER_CLOCKWISE
    }

    /**
     * Converts Waypoint2 actions to DJI WaypointAction list.
     */
    private fun buildWaypointActions(appWaypoint: Waypoint2): List<ModelWaypointAction> {
        val actions = ArrayList<ModelWaypointAction>()
        for (action in appWaypoint.actions) {
            // Action order is kept, a null or unknown type becomes STAY, and action.value is
            // passed through unchanged as the action parameter.
            val type = toActionType(action.actionType)
            actions.add(ModelWaypointAction(type, action.value))
        }
        return actions
    }

    /**
     * Resolves and applies heading and turn mode for a single waypoint.
     */
    private fun applyHeading(
        mission: WaypointMission2, appWaypoint: Waypoint2, waypoint: Waypoint,
        cameraWaypoint: Waypoint?,
    ) {
        val headingMode = resolveHeadingMode(mission)
        // The branches are checked in priority order: this waypoint's own heading, then any POI in
        // the mission, then the USING_WAYPOINT_HEADING mode. The last branch is reached only when
        // another waypoint has a set heading and headingMode is not USE_RC. If no branch applies,
        // heading and turnMode are not touched.
        if (appWaypoint.heading != -1) {
            // This uses the same normalization as resolveHeading, so 270 is stored as -90 and both
            // sides of the turn check share one range.
            waypoint.heading = if (appWaypoint.heading > 180) appWaypoint.heading - 360 else appWaypoint.heading
            // The turn direction runs from this waypoint's heading toward the heading resolved for
            // the next waypoint; cameraWaypoint's heading counts only when there is no next one.
            val bearing = resolveHeading(appWaypoint, mission, cameraWaypoint?.heading)
            waypoint.turnMode = computeTurnMode(waypoint.heading, bearing)
        } else if (mission.hasWaypointWithPoi()) {
            // In a mission with POIs, a waypoint with its own POI faces it; one without faces the
            // next waypoint or takes the previous DJI waypoint's heading.
            if (appWaypoint.poi != null) {
                appWaypoint.poi?.let { poi ->
                    waypoint.heading = SphericalUtil.computeHeading(
                        appWaypoint.location, poi.location,
                    ).toInt()
                }
            } else {
                applyHeadingFallback(mission, appWaypoint, waypoint, cameraWaypoint)
            }
            val bearing = resolveHeading(appWaypoint, mission, cameraWaypoint?.heading)
            waypoint.turnMode = computeTurnMode(waypoint.heading, bearing)
        } else if (headingMode == WaypointMissionHeadingMode.USING_WAYPOINT_HEADING) {
            applyHeadingFallback(mission, appWaypoint, waypoint, cameraWaypoint)
            val bearing = resolveHeading(appWaypoint, mission, cameraWaypoint?.heading)
            waypoint.turnMode = computeTurnMode(waypoint.heading, bearing)
        }
    }

    /**
     * Fallback heading: compute bearing to next waypoint or use camera waypoint heading.
     */
    private fun applyHeadingFallback(
        mission: WaypointMission2, appWaypoint: Waypoint2, waypoint: Waypoint,
        cameraWaypoint: Waypoint?,
    ) {
        // If there is neither a next waypoint nor a previously built DJI waypoint, as in a
        // one-waypoint mission, the heading is left as it was.
        val nextWaypoint = mission.getNextWaypoint(appWaypoint)
        if (nextWaypoint != null) {
            waypoint.heading = SphericalUtil.computeHeading(
                appWaypoint.location, nextWaypoint.location,
            ).toInt()
        } else if (cameraWaypoint != null) {
            waypoint.heading = cameraWaypoint.heading
        }
    }

    /**
     * Converts app FlightPlanFinishedAction string to DJI WaypointMissionFinishedAction.
     */
    fun toFinishedAction(finishedAction: String): WaypointMissionFinishedAction {
        // HOVER maps to NO_ACTION; any unrecognised name falls back to GO_HOME.
        return when (finishedAction) {
            FlightPlanFinishedAction.GO_HOME.actionName -> WaypointMissionFinishedAction.GO_HOME
            FlightPlanFinishedAction.HOVER.actionName -> WaypointMissionFinishedAction.NO_ACTION
            else -> WaypointMissionFinishedAction.GO_HOME
        }
    }

    /**
     * Converts app WaypointFlightPathMode string to DJI WaypointMissionFlightPathMode.
     */
    fun toFlightPathMode(mode: String): WaypointMissionFlightPathMode {
        // Names other than NORMAL and CURVED fall back to NORMAL.
        return when (mode) {
            WaypointFlightPathMode.NORMAL.modeName -> WaypointMissionFlightPathMode.NORMAL
            WaypointFlightPathMode.CURVED.modeName -> WaypointMissionFlightPathMode.CURVED
            else -> WaypointMissionFlightPathMode.NORMAL
        }
    }

    /**
     * Resolves DJI heading mode from app flight plan camera direction.
     */
    fun toWaypointHeadingMode(mission: FlightPlan): WaypointMissionHeadingMode {
        // Only COURSE_ALIGNED yields AUTO; every other name, unknown ones included, yields
        // USING_WAYPOINT_HEADING. This matches buildWaypoints, which sets waypoint headings
        // exactly when the direction is not COURSE_ALIGNED.
        return if (mission.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
            WaypointMissionHeadingMode.USING_WAYPOINT_HEADING
        } else {
            WaypointMissionHeadingMode.AUTO
        }
    }

    /**
     * Resolves DJI heading mode from the mission's heading mode string, POIs and waypoint headings.
     */
    fun resolveHeadingMode(mission: WaypointMission2): WaypointMissionHeadingMode {
        // The checks run in order, so USE_RC wins even when waypoints carry POIs or set headings;
        // a heading of -1 counts as unset.
        return when {
            mission.headingMode == WaypointHeadingMode.USE_RC.modeName ->
                WaypointMissionHeadingMode.CONTROL_BY_REMOTE_CONTROLLER
            mission.hasWaypointWithPoi() ->
                WaypointMissionHeadingMode.USING_WAYPOINT_HEADING
            mission.waypoints.any { it.heading != -1 } ->
                WaypointMissionHeadingMode.USING_WAYPOINT_HEADING
            else ->
                WaypointMissionHeadingMode.AUTO
        }
    }

    /**
     * Builds at most 90 DJI waypoints for a grid flight plan, starting at its next waypoint index.
     */
    fun buildWaypoints(flightPlan: FlightPlan): List<Waypoint> {
        // choose current azimuth
        var heading = flightPlan.azimuth

        // COURSE_ALIGNED leaves every waypoint heading unset. For PERPENDICULAR, the normalized
        // azimuth is turned by 90 degrees: azimuth 120 gives 30, and 250 gives -110 and then -20.
        if (flightPlan.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
            // normalize heading to [-180, 180]
            if (heading > 180) heading -= 360
            if (flightPlan.cameraDirection == GridFlightCameraDirection.PERPENDICULAR.directionName) {
                if (heading > 90) heading -= 90 else heading += 90
            }
        }

        // On thermal models, midpoints get no shootPhotoDistanceInterval, and only a log line
        // records it.
        val isPhotoIntervalSet = !djiManager.isThermalModel()

        val pois: MutableList<Waypoint> = ArrayList()
        val segments = if (flightPlan.isOnCrossHatchSegment) {
            flightPlan.crossHatchSegments
        } else {
            flightPlan.gridSegments
        }
        // return@outer ends only the current element, like continue, while return pois leaves the
        // whole function.
        segments.forEachIndexed outer@ { index, wPoint ->
            if (index >= flightPlan.nextWaypointIndex) {
                // The segment's distance is passed as the waypoint's altitude.
                val waypoint = Waypoint(
                    wPoint.latLng.latitude,
                    wPoint.latLng.longitude,
                    wPoint.distance.toFloat(),
                )
                waypoint.gimbalPitch = flightPlan.gimbalPitch.toFloat()

                if (wPoint.midpoint) {
                    if (isPhotoIntervalSet) {
                        waypoint.shootPhotoDistanceInterval =
                            flightPlan.distanceForImageCapture.toFloat()
                    } else {
                        Log.e(tag, "Photo interval is not set because drone model")
                    }
                }

                if (flightPlan.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName)
                    waypoint.heading = heading

                // Only the first kept index is vetted. Each rejection raises nextWaypointIndex, so
                // the following index becomes the new first one and is vetted in the same pass.
                // For example, if index 3 is not a midpoint and index 4 is a midpoint near the
                // shoot point, the result starts at 4 and the plan's index is left at 4.
                if (index == flightPlan.nextWaypointIndex) {

                    if (!wPoint.midpoint) { // check that wPoint is midpoint
                        Log.d(tag, " not wPoint.shootPhotoAfterThisPoint")
                        flightPlan.nextWaypointIndex += 1
                        Log.d(tag, "nextWaypointIndex" + flightPlan.nextWaypointIndex)
                        return@outer
                    }

                    // The first shoot point of the active pass decides whether the start point is
                    // kept; if the pass has none, the point is added without a check.
                    var shootingPoint: ShootPoint? = null
                    if (flightPlan.isOnCrossHatchSegment && flightPlan.crossHatchShootPoints.isNotEmpty()) {
                        shootingPoint = flightPlan.crossHatchShootPoints[0]
                    }
                    if (!flightPlan.isOnCrossHatchSegment && flightPlan.gridShootPoints.isNotEmpty()) {
                        shootingPoint = flightPlan.gridShootPoints[0]
                    }

                    shootingPoint?.apply {
                        // The shoot point must have a latLng here; !! throws NullPointerException
                        // otherwise.
                        val shootingLatLng = this.latLng!!
                        // A flagged shoot point moves the waypoint onto its own coordinate and is
                        // then tested against the segment line; an unflagged one is tested by its
                        // distance to the segment point.
                        if (this.isFlagged) {
                            waypoint.coordinate = LocationCoordinate2D(
                                shootingLatLng.latitude,
                                shootingLatLng.longitude,
                            )
                            // At the last segment point there is no next point to form a line, so
                            // a flagged shoot point is kept without the check.
                            if (index + 1 < segments.size) {
                                // shoot point is more than 0.5 m off the current segment: skip this waypoint
                                if (PolyUtil.distanceToLine(
                                        shootingLatLng,
                                        segments[index].latLng,
                                        segments[index + 1].latLng,
                                    ) > 0.5
                                ) {
                                    // The moved waypoint is discarded along with the rejected
                                    // index.
                                    flightPlan.nextWaypointIndex += 1
                                    return@outer
                                }
                            }
                        } else {
                            // skip this waypoint if the shoot point is more than 0.5 m away from it
                            val distance = SphericalUtil.computeDistanceBetween(
                                shootingLatLng, wPoint.latLng,
                            )
                            if (distance > 0.5) {
                                flightPlan.nextWaypointIndex += 1
                                return@outer
                            }
                        }
                    }
                }
                pois.add(waypoint)
                Log.d(tag, "Waypoint added:$index")
                // Collection stops at 90 waypoints even if segments remain, and nextWaypointIndex
                // is not moved past the points returned.
                if (pois.size >= 90) {
                    return pois
                }
            }
        }
        return pois
    }

    /**
     * Builds DJI Waypoint list from a WaypointMission2.
     * Handles location, altitude, speed, heading, turn mode,
     * actions, repeat times, timeout, corner radius, gimbal pitch, and photo intervals.
     */
    fun buildMissionWaypoints(waypointMission: WaypointMission2): List<Waypoint> {
        val djiWaypoints = ArrayList<Waypoint>()
        for (appWaypoint in waypointMission.waypoints) {
            // Each Waypoint2 gives one DJI waypoint, in mission order, with none skipped or
            // merged.
            val waypoint = Waypoint(
                appWaypoint.location.latitude,
                appWaypoint.location.longitude,
                appWaypoint.altitude,
            )
            waypoint.speed = appWaypoint.speed

            // This is the previous DJI waypoint, or null for the first; applyHeading falls back to
            // its heading when this waypoint has no next one.
            val cameraDirectionWaypoint =
                if (djiWaypoints.isNotEmpty()) djiWaypoints[djiWaypoints.size - 1] else null

            applyHeading(waypointMission, appWaypoint, waypoint, cameraDirectionWaypoint)

            waypoint.actionRepeatTimes = appWaypoint.actionRepeatTimes
            waypoint.actionTimeoutInSeconds = appWaypoint.actionTimeoutInSeconds
            waypoint.cornerRadiusInMeters = appWaypoint.cornerRadius
            waypoint.gimbalPitch = appWaypoint.gimbalPitch
            waypoint.shootPhotoTimeInterval = appWaypoint.shootPhotoTimeInterval
            waypoint.shootPhotoDistanceInterval = appWaypoint.shootPhotoDistanceInterval

            waypoint.waypointActions = buildWaypointActions(appWaypoint)
            waypoint.coordinate = LocationCoordinate2D(
                appWaypoint.location.latitude, appWaypoint.location.longitude,
            )

            djiWaypoints.add(waypoint)
        }
        return djiWaypoints
    }

    /**
     * Converts app WaypointActionType string to DJI WaypointActionType.
     */
    fun toActionType(type: String?): ModelWaypointActionType {
        // A null or unknown type becomes STAY, the same as HOVER.
        return when (type) {
            WaypointActionType.HOVER.typeName -> ModelWaypointActionType.STAY
            WaypointActionType.TAKE_PHOTO.typeName -> ModelWaypointActionType.START_TAKE_PHOTO
            WaypointActionType.START_VIDEO.typeName -> ModelWaypointActionType.START_RECORD
            WaypointActionType.STOP_VIDEO.typeName -> ModelWaypointActionType.STOP_RECORD
            WaypointActionType.ROTATE_DRONE.typeName -> ModelWaypointActionType.ROTATE_AIRCRAFT
            WaypointActionType.ROTATE_GIMBAL_PITCH.typeName -> ModelWaypointActionType.GIMBAL_PITCH
            else -> ModelWaypointActionType.STAY
        }
    }
}
