/*
 * Converts the app's mission entities into DJI Waypoint V2 waypoints and actions. A hand-placed
 * WaypointMission2 goes through buildMissionWaypoints and buildMissionActions, and a gridded
 * FlightPlan goes through buildFlightPlanWaypoints and buildFlightPlanActions; buildActions picks
 * the action builder by mission type. Small private builders turn each kind of step into a
 * WaypointActuator and pair it with a reach-point, interval or associate trigger. Action IDs are
 * always the action's position in the list being built, so associate triggers can point back to
 * earlier actions by index. buildFlightPlanWaypoints can advance the flight plan's
 * nextWaypointIndex, which buildFlightPlanActions also reads, so their results line up only when
 * they are called in a consistent order.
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
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.util.map.entity.ShootPoint

import dji.common.gimbal.Rotation
import dji.common.gimbal.RotationMode
import dji.common.mission.waypointv2.Action.ActionTypes
import dji.common.mission.waypointv2.Action.WaypointActuator
import dji.common.mission.waypointv2.Action.WaypointAircraftControlParam
import dji.common.mission.waypointv2.Action.WaypointAircraftControlRotateYawParam
import dji.common.mission.waypointv2.Action.WaypointAircraftControlStartStopFlyParam
import dji.common.mission.waypointv2.Action.WaypointCameraActuatorParam
import dji.common.mission.waypointv2.Action.WaypointGimbalActuatorParam
import dji.common.mission.waypointv2.Action.WaypointIntervalTriggerParam
import dji.common.mission.waypointv2.Action.WaypointReachPointTriggerParam
import dji.common.mission.waypointv2.Action.WaypointTrigger
import dji.common.mission.waypointv2.Action.WaypointV2Action
import dji.common.mission.waypointv2.Action.WaypointV2AssociateTriggerParam
import dji.common.mission.waypointv2.WaypointV2
import dji.common.mission.waypointv2.WaypointV2MissionTypes.MissionFinishedAction
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2FlightPathMode
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2HeadingMode
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2TurnMode
import dji.common.model.LocationCoordinate2D

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MissionV2ValuesConverter {

    private val tag = MissionV2ValuesConverter::class.java.simpleName

    /**
     * Field injection runs from the constructor, so the application's object graph must already
     * exist before any converter is created.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var djiManager: DjiManager

    /**
     * Maps an app action type name to a DJI actuator. The action value is converted to a float for
     * gimbal pitch and yaw angles. An unknown type name yields null so that callers can skip it.
     * HOVER produces only the stop-fly actuator; the matching resume actuator comes from
     * hoverDelayAndActuator.
     */
    private fun actuatorForAction(action: AppWaypointAction): WaypointActuator? = when (action.actionType) {
        WaypointActionType.TAKE_PHOTO.typeName -> takePhotoActuator()
        WaypointActionType.START_VIDEO.typeName -> recordVideoActuator(true)
        WaypointActionType.STOP_VIDEO.typeName -> recordVideoActuator(false)
        WaypointActionType.ROTATE_GIMBAL_PITCH.typeName -> gimbalPitchActuator(action.value.toFloat())
        WaypointActionType.ROTATE_DRONE.typeName -> rotateYawActuator(action.value.toFloat())
        WaypointActionType.HOVER.typeName -> startStopFlyActuator(false)
        else -> null
    }

    // A HOVER action stops the aircraft (see actuatorForAction); this returns the
    // follow-up resume actuator together with the hover duration in seconds.
    private fun hoverDelayAndActuator(action: AppWaypointAction): Pair<Float, WaypointActuator?> {
        return if (action.actionType == WaypointActionType.HOVER.typeName) {
            // Keeps whole seconds only, because the millisecond value is truncated: 2500 becomes
            // 2.0, and anything under 1000 becomes 0.0.
            val delaySeconds = TimeUnit.MILLISECONDS.toSeconds(action.value.toLong()).toFloat()
            val resumeActuator = startStopFlyActuator(true)
            Pair(delaySeconds, resumeActuator)
        } else {
            Pair(0f, null)
        }
    }

    /**
     * Builds an aircraft-control actuator that stops the aircraft (start = false) or resumes
     * flight (start = true).
     */
    private fun startStopFlyActuator(start: Boolean): WaypointActuator {
        val aparam = WaypointAircraftControlStartStopFlyParam.Builder().setStartFly(start).build()
        val aparams = WaypointAircraftControlParam.Builder()
            .setAircraftControlType(ActionTypes.AircraftControlType.START_STOP_FLY)
            .setFlyControlParam(aparam)
            .build()
        return WaypointActuator.Builder()
            .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
            .setAircraftControlActuatorParam(aparams).build()
    }

    /**
     * Rotates the aircraft's yaw to the given angle, passed through unchanged with no
     * normalisation.
     */
    private fun rotateYawActuator(value: Float): WaypointActuator {
        val param = WaypointAircraftControlRotateYawParam.Builder()
            .setYawAngle(value)
            .build()
        val aparams = WaypointAircraftControlParam.Builder()
            .setAircraftControlType(ActionTypes.AircraftControlType.ROTATE_YAW)
            .setRotateYawParam(param)
            .build()
        return WaypointActuator.Builder()
            .setActuatorType(ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL)
            .setAircraftControlActuatorParam(aparams)
            .build()
    }

    /**
     * Single-shot capture, shared by explicit TAKE_PHOTO actions and by both kinds of interval
     * photo trigger.
     */
    private fun takePhotoActuator(): WaypointActuator {
        val cparam = WaypointCameraActuatorParam.Builder()
            .setCameraOperationType(ActionTypes.CameraOperationType.SHOOT_SINGLE_PHOTO).build()
        return WaypointActuator.Builder()
            .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
            .setCameraActuatorParam(cparam).build()
    }

    /**
     * Absolute-angle mode makes the pitch a target angle rather than an offset. Every call passes
     * the same time value of 2.0.
     */
    private fun gimbalPitchActuator(angle: Float): WaypointActuator {
        val rotation = Rotation.Builder()
            .mode(RotationMode.ABSOLUTE_ANGLE)
            .time(2.0)
            .pitch(angle)
            .build()
        val gparam = WaypointGimbalActuatorParam.Builder()
            .operationType(ActionTypes.GimbalOperationType.ROTATE_GIMBAL)
            .rotation(rotation)
            .build()

        return WaypointActuator.Builder()
            .setActuatorType(ActionTypes.ActionActuatorType.GIMBAL)
            .setGimbalActuatorParam(gparam).build()
    }

    private fun recordVideoActuator(start: Boolean): WaypointActuator {
        val cparam = WaypointCameraActuatorParam.Builder()
            .setCameraOperationType(if (start) ActionTypes.CameraOperationType.START_RECORD_VIDEO else ActionTypes.CameraOperationType.STOP_RECORD_VIDEO)
            .build()
        return WaypointActuator.Builder()
            .setActuatorType(ActionTypes.ActionActuatorType.CAMERA)
            .setCameraActuatorParam(cparam).build()
    }

    /**
     * Works out the heading needed at the next waypoint, which turnModeBetween compares with the
     * current heading. Precedence: with no next waypoint, use prevHeading, or 0 when that is null
     * too; an explicit next heading wins; otherwise use the bearing from the next waypoint to its
     * POI; otherwise use the bearing from the next waypoint to the one after it, or from this
     * waypoint to the next when the next one is last.
     */
    private fun resolveHeading(
        waypoint: Waypoint2,
        mission: WaypointMission2,
        prevHeading: Int?
    ): Int {
        val next = mission.getNextWaypoint(waypoint)
        return when {
            next == null ->
                prevHeading ?: 0

            // A heading of -1 is treated as unset. Values above 180 are shifted into the negative
            // half, so 270 becomes -90, which matches the range that SphericalUtil.computeHeading
            // returns.
            next.heading != -1 -> {
                val h = next.heading
                if (h > 180) h - 360 else h
            }
            // Uses the bearing from the next waypoint toward its own POI, truncated to whole
            // degrees by toInt.
            next.poi != null ->
                SphericalUtil.computeHeading(next.location, next.poi?.location).toInt()
            else -> {
                val afterNext = mission.getNextWaypoint(next)
                if (afterNext != null)
                    SphericalUtil.computeHeading(next.location, afterNext.location).toInt()
                else
                    SphericalUtil.computeHeading(waypoint.location, next.location).toInt()
            }
        }
    }

    // Picks the rotation direction from the heading difference, normalised to [0, 360).
    private fun turnModeBetween(
        heading: Int,
        nextHeading: Int
    ): WaypointV2TurnMode {
        // Example: heading 10 and next heading 350 give -340 degrees, which wraps to 20, so the
        // result is COUNTER_CLOCKWISE. Heading 350 and next heading 10 give 340, which is above
        // 180, so the result is CLOCKWISE. A difference of exactly 180 also picks
        // COUNTER_CLOCKWISE.
        var target = Math.toRadians(heading.toDouble()) -
                Math.toRadians(nextHeading.toDouble())
        if (target < 0) target += 2 * Math.PI
        return if (Math.toDegrees(target) > 180)
            WaypointV2TurnMode.CLOCKWISE
        else
            WaypointV2TurnMode.COUNTER_CLOCKWISE
    }

    /**
     * A non-null associateId chains this action to run after the action with that ID has finished,
     * then wait for the delay. With null, the delay is ignored and the action fires on reaching
     * waypoint index, with the same index also passed as the auto-terminate count.
     */
    private fun buildTrigger(
        associateId: Int?,
        index: Int,
        delay: Float
    ): WaypointTrigger {
        return if (associateId != null) {
            val associate = WaypointV2AssociateTriggerParam.Builder()
                .setAssociateType(ActionTypes.AssociatedTimingType.AFTER_FINISHED)
                .setWaitingTime(delay)
                .setAssociateActionID(associateId)
                .build()
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.ASSOCIATE)
                .setAssociateParam(associate)
                .build()
        } else {
            val rParam = WaypointReachPointTriggerParam.Builder()
                .setStartIndex(index)
                .setAutoTerminateCount(index)
                .build()
            WaypointTrigger.Builder()
                .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
                .setReachPointParam(rParam)
                .build()
        }
    }

    /**
     * Builds the actions for a gridded flight plan. It adds one gimbal-pitch action at the first
     * built waypoint, then one distance-interval photo action for each midpoint segment point from
     * nextWaypointIndex onward.
     */
    private fun buildFlightPlanActions(flightPlan: FlightPlan): List<WaypointV2Action> {
        val actions = mutableListOf<WaypointV2Action>()
        var pointNo = 0

        val gimbalActuator = gimbalPitchActuator(flightPlan.gimbalPitch.toFloat())
        // Reach-point index 0 is the first waypoint that buildFlightPlanWaypoints builds, because
        // that list starts at nextWaypointIndex. The pitch is therefore set at the start of a plan
        // that resumes partway through.
        val param = WaypointReachPointTriggerParam.Builder()
            .setStartIndex(0)
            .setAutoTerminateCount(0)
            .build()
        val trigger = WaypointTrigger.Builder()
            .setTriggerType(ActionTypes.ActionTriggerType.REACH_POINT)
            .setReachPointParam(param)
            .build()

        // Gets ID 0, since the list is still empty here.
        val action = WaypointV2Action.Builder()
            .setTrigger(trigger)
            .setActuator(gimbalActuator)
            .setActionID(actions.size)
            .build()

        actions.add(action)

        // Must choose the same segment list as buildFlightPlanWaypoints, so that the start indices
        // refer to the waypoints actually built.
        val list =
            if (flightPlan.isOnCrossHatchSegment) flightPlan.crossHatchSegments else flightPlan.gridSegments
        for (wPoint in list) {
            // Points before nextWaypointIndex are counted but produce no action.
            if (pointNo >= flightPlan.nextWaypointIndex) {
                if (wPoint.midpoint) {
                    val actuator = takePhotoActuator()
                    // The start index is relative to nextWaypointIndex: with nextWaypointIndex 5,
                    // segment point 7 starts capturing at built waypoint 2. From there a photo is
                    // taken every distanceForImageCapture of travel.
                    val param = WaypointIntervalTriggerParam.Builder()
                        .setType(ActionTypes.ActionIntervalType.DISTANCE)
                        .setInterval(flightPlan.distanceForImageCapture.toFloat())
                        .setStartIndex(pointNo - flightPlan.nextWaypointIndex)
                        .build()
                    val trigger = WaypointTrigger.Builder()
                        .setTriggerType(ActionTypes.ActionTriggerType.SIMPLE_INTERVAL)
                        .setIntervalTriggerParam(param)
                        .build()
                    val action = WaypointV2Action.Builder()
                        .setTrigger(trigger)
                        .setActuator(actuator)
                        .setActionID(actions.size)
                        .build()

                    actions.add(action)
                }

                // Stops at the 90th built waypoint, matching the 90-waypoint cap in
                // buildFlightPlanWaypoints.
                if (pointNo - flightPlan.nextWaypointIndex >= 89) break
            }
            // pointNo counts every segment point, used or not, so it always stays the index into
            // list.
            pointNo++
        }

        return actions

    }

    /**
     * Builds the actions for a hand-placed mission. For each waypoint it adds a gimbal-pitch
     * action when the pitch differs from the previous waypoint's, then the waypoint's own actions
     * chained one after another, then at most one interval photo action. Because gimbalPitch
     * starts as null, the first waypoint always gets a gimbal action.
     */
    private fun buildMissionActions(mission: WaypointMission2): List<WaypointV2Action> {
        val actions = mutableListOf<WaypointV2Action>()
        var gimbalPitch: Float? = null

        for ((wpIndex, wPoint) in mission.waypoints.withIndex()) {
            // Holds the ID of the most recent action at this waypoint. Null means the next action
            // must fire on reaching the waypoint instead of after another action finishes.
            var gimbalActionIndex: Int? = null

            if (gimbalPitch != wPoint.gimbalPitch) {
                gimbalPitch = wPoint.gimbalPitch
                // The gimbal change is added first, so that later actions at this waypoint can
                // wait for it to finish.
                val trigger = buildTrigger(null, wpIndex, 1f)
                val gimbalActuator = gimbalPitchActuator(wPoint.gimbalPitch)
                val action = WaypointV2Action.Builder()
                    .setTrigger(trigger)
                    .setActuator(gimbalActuator)
                    .setActionID(actions.size)
                    .build()
                actions.add(action)
                gimbalActionIndex = actions.size - 1
            }

            for (appAction in wPoint.actions) {
                // Each action waits for the previous one at this waypoint to finish, plus one
                // second. The first action at a waypoint with no gimbal change fires on arrival
                // instead. Example: gimbal change (ID 0), then photo (ID 1, after 0), then hover
                // stop (ID 2, after 1).
                val trigger = buildTrigger(gimbalActionIndex, wpIndex, 1f)
                // Unknown action types are skipped before anything is added, so the chain links
                // the actions on either side of them directly.
                val actuator = actuatorForAction(appAction) ?: continue
                val action = WaypointV2Action.Builder()
                    .setActuator(actuator)
                    .setActionID(actions.size)
                    .setTrigger(trigger)
                    .build()
                actions.add(action)
                gimbalActionIndex = actions.size - 1

                // For HOVER, a resume actuator is chained after the stop action, with the hover
                // duration as its wait. For example, a value of 3000 yields a resume action 3
                // seconds after the stop finishes. Other types return a null actuator and add
                // nothing.
                val (hoverDelay, hoverResumeActuator) = hoverDelayAndActuator(appAction)
                if (hoverResumeActuator != null) {
                    val hoverResumeTrigger = buildTrigger(
                        gimbalActionIndex,
                        wpIndex,
                        hoverDelay
                    )
                    val hoverResumeAction = WaypointV2Action.Builder()
                        .setActuator(hoverResumeActuator)
                        .setActionID(actions.size)
                        .setTrigger(hoverResumeTrigger)
                        .build()
                    actions.add(hoverResumeAction)
                    // The resume action becomes the link for the next action, so later actions at
                    // this waypoint wait until the aircraft is flying again.
                    gimbalActionIndex = actions.size - 1
                }
            }
            // Only one interval photo action is made per waypoint. When both intervals are
            // non-zero, the time interval overwrites the distance interval.
            var intervalParam: WaypointIntervalTriggerParam? = null
            if (wPoint.shootPhotoDistanceInterval != 0.0F) {
                intervalParam =
                    WaypointIntervalTriggerParam.Builder().setType(ActionTypes.ActionIntervalType.DISTANCE)
                        .setInterval(wPoint.shootPhotoDistanceInterval)
                        .setStartIndex(wpIndex)
                        .build()
            }
            if (wPoint.shootPhotoTimeInterval != 0.0F) {
                intervalParam =
                    WaypointIntervalTriggerParam.Builder().setType(ActionTypes.ActionIntervalType.TIME)
                        .setInterval(wPoint.shootPhotoTimeInterval)
                        .setStartIndex(wpIndex)
                        .build()
            }

            // This action starts at this waypoint's index and is not chained to the other actions
            // at the waypoint.
            intervalParam?.let {
                val trigger = WaypointTrigger.Builder()
                    .setTriggerType(ActionTypes.ActionTriggerType.SIMPLE_INTERVAL)
                    .setIntervalTriggerParam(it)
                    .build()

                val photoActuator = takePhotoActuator()
                val action = WaypointV2Action.Builder()
                    .setTrigger(trigger)
                    .setActuator(photoActuator)
                    .setActionID(actions.size)
                    .build()
                actions.add(action)
            }
        }

        Log.e(tag, "gimbaltrigger actionsize final: ${actions.size}")
        return actions
    }

    /**
     * Sets the heading mode, heading and turn mode on the builder for one waypoint. An explicit
     * heading wins. Otherwise, if any waypoint in the mission has a POI, waypoints with a POI face
     * it and the rest use applyDefaultHeading. Otherwise the default heading applies only when
     * toHeadingMode returns WAYPOINT_CUSTOM, meaning the mode is not USE_RC and some waypoint has
     * an explicit heading. In every other case the builder is left unchanged.
     */
    private fun applyWaypointHeading(
        mission: WaypointMission2,
        waypoint: Waypoint2,
        builder: WaypointV2.Builder,
        prevWaypoint: WaypointV2?
    ) {
        val globalMode = toHeadingMode(mission)

        var heading = waypoint.heading
        if (waypoint.heading != -1) {
            if (heading > 180) heading -= 360
            builder
                .setHeadingMode(WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                .setHeading(heading.toFloat())
            // The previous waypoint's heading matters only as the fallback inside resolveHeading
            // when this is the last waypoint.
            val prevHeading = prevWaypoint?.heading?.toInt()
            builder.setTurnMode(turnModeBetween(heading, resolveHeading(waypoint, mission, prevHeading)))
        } else if (mission.hasWaypointWithPoi()) {
            if (waypoint.poi != null) {
                waypoint.poi?.let {
                    // Points the aircraft at its own POI, with the bearing truncated to whole
                    // degrees.
                    heading = SphericalUtil.computeHeading(waypoint.location, it.location).toInt()
                    builder
                        .setHeadingMode(WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                        .setHeading(heading.toFloat())
                }
            } else {
                applyDefaultHeading(mission, waypoint, builder, prevWaypoint)
                // Reads back the heading that applyDefaultHeading just wrote, because that method
                // only writes to the builder. If it wrote nothing, this is whatever heading the
                // builder already holds.
                heading = builder.build().heading.toInt()
            }

            val prevHeading = prevWaypoint?.heading?.toInt()
            // The turn mode is set for POI and non-POI waypoints alike, using the heading chosen
            // above.
            builder.setTurnMode(turnModeBetween(heading, resolveHeading(waypoint, mission, prevHeading)))

        } else if (globalMode == WaypointV2HeadingMode.WAYPOINT_CUSTOM) {
            applyDefaultHeading(mission, waypoint, builder, prevWaypoint)
            heading = builder.build().heading.toInt()
            val prevHeading = prevWaypoint?.heading?.toInt()
            builder.setTurnMode(turnModeBetween(heading, resolveHeading(waypoint, mission, prevHeading)))
        }
    }

    /**
     * Faces the next waypoint. The last waypoint keeps the heading of the previously built
     * waypoint. With neither a next nor a previous waypoint, the builder is left unchanged.
     */
    private fun applyDefaultHeading(
        mission: WaypointMission2,
        waypoint: Waypoint2,
        builder: WaypointV2.Builder,
        prevWaypoint: WaypointV2?
    ) {
        val nextWaypoint = mission.getNextWaypoint(waypoint)

        if (nextWaypoint != null) {
            builder
                .setHeadingMode(WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                .setHeading(
                    SphericalUtil.computeHeading(
                        waypoint.location,
                        nextWaypoint.location
                    ).toFloat()
                )
        } else {
            prevWaypoint?.let {
                val heading = it.heading
                builder
                    .setHeadingMode(WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                    .setHeading(heading)
            }
        }
    }

    /**
     * HOVER maps to NO_ACTION, and any unrecognised name falls back to GO_HOME.
     */
    fun toMissionFinishedAction(finishedAction: String): MissionFinishedAction {
        return when (finishedAction) {
            FlightPlanFinishedAction.GO_HOME.actionName -> MissionFinishedAction.GO_HOME
            FlightPlanFinishedAction.HOVER.actionName -> MissionFinishedAction.NO_ACTION
            else -> MissionFinishedAction.GO_HOME
        }
    }

    /**
     * Both modes stop at each waypoint. Any unrecognised name falls back to the straight-line
     * mode.
     */
    fun toFlightPathMode(mode: String): WaypointV2FlightPathMode {
        return when (mode) {
            WaypointFlightPathMode.NORMAL.modeName -> WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP
            WaypointFlightPathMode.CURVED.modeName -> WaypointV2FlightPathMode.GOTO_POINT_CURVE_AND_STOP
            else -> WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP
        }
    }

    /**
     * Order matters: USE_RC wins even when POIs or explicit headings exist. A POI anywhere, or any
     * waypoint heading other than -1, gives WAYPOINT_CUSTOM, and only a mission with neither gets
     * AUTO. applyWaypointHeading uses this result to decide whether waypoints without their own
     * heading get a computed one.
     */
    fun toHeadingMode(mission: WaypointMission2): WaypointV2HeadingMode {
        if (mission.headingMode == WaypointHeadingMode.USE_RC.modeName) {
            return WaypointV2HeadingMode.MANUAL
        } else if (mission.hasWaypointWithPoi()) {
            return WaypointV2HeadingMode.WAYPOINT_CUSTOM
        } else {
            for (w in mission.waypoints) {
                if (w.heading != -1) return WaypointV2HeadingMode.WAYPOINT_CUSTOM
            }
            return WaypointV2HeadingMode.AUTO
        }
    }

    /**
     * Builds the grid waypoints from nextWaypointIndex onward. Each one flies straight and stops,
     * and takes its altitude from the point's distance. At the first candidate point it may
     * advance flightPlan.nextWaypointIndex past points that are dropped, which changes what
     * buildFlightPlanActions computes afterwards.
     */
    fun buildFlightPlanWaypoints(flightPlan: FlightPlan): List<WaypointV2> {
        var azimuth = flightPlan.azimuth
        // For any direction other than COURSE_ALIGNED, an azimuth above 180 is shifted into the
        // negative half. PERPENDICULAR then turns it by 90 degrees: 200 becomes -160 and then -70,
        // while 120 becomes 30.
        if (flightPlan.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
            if (azimuth > 180) {
                azimuth -= 360
            }
            if (flightPlan.cameraDirection == GridFlightCameraDirection.PERPENDICULAR.directionName) {
                if (azimuth > 90) azimuth -= 90
                else azimuth += 90
            }
        }
        val waypoints = mutableListOf<WaypointV2>()
        var pointNo = 0
        val list =
            if (flightPlan.isOnCrossHatchSegment) flightPlan.crossHatchSegments else flightPlan.gridSegments

        for (wPoint in list) {
            if (pointNo >= flightPlan.nextWaypointIndex) {
                val builder = WaypointV2.Builder()
                builder.setCoordinate(LocationCoordinate2D(wPoint.latLng.latitude, wPoint.latLng.longitude))
                    .setAltitude(wPoint.distance)
                    .setFlightPathMode(WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP)

                // Every built waypoint gets the same fixed heading, or AUTO heading when the
                // camera is course-aligned.
                if (flightPlan.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
                    builder.setHeadingMode(WaypointV2HeadingMode.WAYPOINT_CUSTOM)
                        .setHeading(azimuth.toFloat())
                } else {
                    builder.setHeadingMode(WaypointV2HeadingMode.AUTO)
                }

                // Only the current first candidate is checked. A skip advances both counters, so
                // the following point becomes the new candidate and is checked the same way.
                if (pointNo == flightPlan.nextWaypointIndex) {
                    // A first point that is not a midpoint is dropped, so the built list always
                    // starts at a midpoint.
                    if (!wPoint.midpoint) {
                        Log.d(tag, " not wPoint.shootPhotoAfterThisPoint")
                        flightPlan.nextWaypointIndex += 1
                        Log.d(tag, "nextWaypointIndex" + flightPlan.nextWaypointIndex)
                        pointNo++
                        continue
                    } else {
                        // Uses the first shoot point of whichever list matches the active segment
                        // set. When that list is empty, the point is kept as it is.
                        var shootPoint: ShootPoint? = null
                        if (flightPlan.isOnCrossHatchSegment && flightPlan.crossHatchShootPoints.size > 0)
                            shootPoint = flightPlan.crossHatchShootPoints[0]

                        if (!flightPlan.isOnCrossHatchSegment && flightPlan.gridShootPoints.size > 0)
                            shootPoint = flightPlan.gridShootPoints[0]

                        if (shootPoint != null) {
                            val shootPointLatLng = shootPoint.latLng!!
                            // A flagged shoot point replaces the waypoint's coordinate. The point
                            // is kept only if the shoot point lies within 0.5 m of the line from
                            // this point to the next; otherwise it is skipped. When this is the
                            // last point, no line check is done.
                            if (shootPoint.isFlagged) {
                                builder.setCoordinate(
                                    LocationCoordinate2D(
                                        shootPointLatLng.latitude,
                                        shootPointLatLng.longitude
                                    )
                                )
                                val nextPoint = pointNo + 1
                                if (nextPoint < list.size) {
                                    val distance = PolyUtil.distanceToLine(
                                        shootPointLatLng,
                                        list[pointNo].latLng,
                                        list[nextPoint].latLng
                                    )
                                    if (distance > 0.5) {
                                        flightPlan.nextWaypointIndex += 1
                                        pointNo++
                                        continue
                                    }
                                }
                            } else if (SphericalUtil.computeDistanceBetween(
                                    shootPointLatLng,
                                    wPoint.latLng
                                ) > 0.5
                            ) {
                                // An unflagged shoot point farther than 0.5 m from this point
                                // causes the point to be skipped.
                                flightPlan.nextWaypointIndex += 1
                                pointNo++
                                continue
                            }
                        }
                    }
                }
                waypoints.add(builder.build())

                // Capped at 90 waypoints, the same cap buildFlightPlanActions applies to photo
                // action start indices.
                if (waypoints.size >= 90) break
            }
            // The skip branches advance pointNo themselves, because their continue bypasses this
            // line.
            pointNo++
        }

        return waypoints
    }

    /**
     * Builds one waypoint per mission waypoint, in order, with its altitude, speed and the
     * mission-wide path mode. applyWaypointHeading fills in the heading.
     */
    fun buildMissionWaypoints(waypointMission: WaypointMission2): List<WaypointV2> {
        val waypoints = mutableListOf<WaypointV2>()

        for (wPoint in waypointMission.waypoints) {
            val builder = WaypointV2.Builder()
                .setCoordinate(LocationCoordinate2D(wPoint.location.latitude, wPoint.location.longitude)).setAltitude(wPoint.altitude.toDouble())
                .setAutoFlightSpeed(wPoint.speed)
                .setFlightPathMode(toFlightPathMode(waypointMission.waypointFlightPathMode))

            // The previously built waypoint is passed so that the last waypoint can reuse its
            // heading; the first waypoint gets null.
            applyWaypointHeading(waypointMission, wPoint, builder, if (waypoints.isNotEmpty()) waypoints[waypoints.size - 1] else null)
            waypoints.add(builder.build())
        }
        return waypoints
    }

    /**
     * Dispatches on the mission's runtime type. Any other Mission subtype gets an empty list
     * rather than an error.
     */
    fun buildActions(mission: Mission): List<WaypointV2Action> = when (mission) {
        is WaypointMission2 -> {
            buildMissionActions(mission)
        }

        is FlightPlan -> {
            buildFlightPlanActions(mission)
        }

        else -> mutableListOf()
    }

}
