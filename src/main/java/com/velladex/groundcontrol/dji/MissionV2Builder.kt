/*
 * Builds a DJI WaypointV2Mission from a mission entity, choosing the path by its concrete type. A
 * FlightPlan is prepared unless already in progress: the cross hatch is reoriented toward the
 * grid's end and the points are regenerated. Its waypoints then come from the converter, its speed
 * from the spacing settings, its RC-loss exit from the aircraft failsafe, and its finished action
 * applies only on the upload that reaches the last segment. A WaypointMission2 supplies its own
 * speeds, finished action and signal-loss behavior. Dependencies are field-injected in init before
 * any build call.
 */
package com.velladex.groundcontrol.dji

import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointSignalLossBehavior
import com.velladex.groundcontrol.dji.status.DroneMissionStatus
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.util.FlightPlanHelper

import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.mission.waypointv2.WaypointV2Mission
import dji.common.mission.waypointv2.WaypointV2MissionTypes

import javax.inject.Inject

/**
 * Use to create a Waypoint V2 Mission with the DJI SDK using a FlightPlan.
 */
class MissionV2Builder {

    init {
        // Injection assigns the lateinit fields; touching them earlier throws
        // UninitializedPropertyAccessException.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var missionV2ValuesConverter: MissionV2ValuesConverter

    @Inject
    lateinit var flightPlanUtil: FlightPlanHelper

    private fun buildV2Mission(flightPlan: FlightPlan,
                               aircraftCheckState: DroneMissionStatus): WaypointV2Mission {

        //Don't prepare if we are in the middle of a mission
        if(!flightPlan.inProgress) {
            // Not repeated mid-mission, so a resumed upload keeps the segment order that
            // nextWaypointIndex refers to.
            prepareFlightPlan(flightPlan)
        }

        val waypoints = missionV2ValuesConverter.buildFlightPlanWaypoints(flightPlan)

        // The max speed is fixed at 10 regardless of the plan.
        val builder = WaypointV2Mission.Builder()
            .setMaxFlightSpeed(10.0f)
            .addwaypoints(waypoints)

        // Without a spacing override the speed is computed from the flight plan
        if(flightPlan.isSpacingUnset) {
            // The computed speed is used only without a spacing override; otherwise
            // spacingOverride is passed as the speed.
            val autoFlightSpeed = flightPlanUtil.computeClampedRatio(flightPlan)
            builder.setAutoFlightSpeed(autoFlightSpeed)
        } else {
            builder.setAutoFlightSpeed(flightPlan.spacingOverride)
        }

        // Exits on RC loss only when the aircraft's failsafe is GO_HOME.
        builder.setExitMissionOnRCSignalLostEnabled(aircraftCheckState.failSafeBehavior == ConnectionFailSafeBehavior.GO_HOME)
        // Starts as NO_ACTION and is replaced only when this upload covers the last segment.
        builder.setFinishedAction(WaypointV2MissionTypes.MissionFinishedAction.NO_ACTION)

        if (!flightPlan.shouldHaveCrossHatch) {
            // If the mission reaches the last grid waypoint set the plan's finished action
            if (waypoints.size + flightPlan.nextWaypointIndex >= flightPlan.gridSegments.size) {
                // Example: 15 grid segments, index 9, 6 waypoints gives 15 ≥ 15, so the plan's
                // action is used.
                builder.setFinishedAction(missionV2ValuesConverter.toMissionFinishedAction(flightPlan.finishedAction))
            }
        } else {
            // If has cross hatch as well as going on the cross hatch then set the action
            if (flightPlan.shouldHaveCrossHatch
                && flightPlan.isOnCrossHatchSegment
                && waypoints.size + flightPlan.nextWaypointIndex >= flightPlan.crossHatchSegments.size) {
                // Only on the cross-hatch leg, e.g. 8 hatch segments, index 3, 5 waypoints gives 8
                // ≥ 8.
                builder.setFinishedAction(missionV2ValuesConverter.toMissionFinishedAction(flightPlan.finishedAction))
            }
        }
        return builder.build()
    }

    /**
     * Speeds, finished action and RC-loss exit all come from the plan; the exit is enabled only
     * when signalLossBehavior matches GO_HOME's behaviorName.
     */
    private fun buildV2MissionFromPlan(flightPlan: WaypointMission2): WaypointV2Mission {

        val waypoints = missionV2ValuesConverter.buildMissionWaypoints(flightPlan)

        val builder = WaypointV2Mission.Builder()
            .setMaxFlightSpeed(flightPlan.maxFlightSpeed)
            .setAutoFlightSpeed(flightPlan.autoFlightSpeed)
            .addwaypoints(waypoints)

        return builder.setFinishedAction(missionV2ValuesConverter
                    .toMissionFinishedAction(flightPlan.finishedAction))
                .setExitMissionOnRCSignalLostEnabled(flightPlan
                    .signalLossBehavior == WaypointSignalLossBehavior.GO_HOME.behaviorName)
                .build()
    }

    /**
     * Reorientation runs before regeneratePoints, so regenerated points follow the chosen hatch
     * direction.
     */
    private fun prepareFlightPlan(flightPlan: FlightPlan) {

        if(flightPlan.shouldHaveCrossHatch) {
            orientRoute(flightPlan)
        }

        // Need to regenerate points to account for editing
        flightPlanUtil.regeneratePoints(flightPlan)
    }

    /**
     * Throws if either segment list is empty. If the grid ends nearer the hatch's last segment
     * (say 40 m against 200 m to its first), both hatch lists are reversed together. Ties keep the
     * current order.
     */
    private fun orientRoute(flightPlan: FlightPlan) {
        val gridEnd = flightPlan.gridSegments.last()
        val crossHatchStart = flightPlan.crossHatchSegments.first()
        val crossHatchEnd = flightPlan.crossHatchSegments.last()

        // Reverse the cross hatch when its end lies closer to the end of the grid than its start
        val distanceToStart = SphericalUtil.computeDistanceBetween(gridEnd.latLng, crossHatchStart.latLng)
        val distanceToEnd = SphericalUtil.computeDistanceBetween(gridEnd.latLng, crossHatchEnd.latLng)

        if(distanceToEnd < distanceToStart) {
            flightPlan.crossHatchLatLngs  = flightPlan.crossHatchLatLngs.reversed()
            flightPlan.crossHatchSegments = flightPlan.crossHatchSegments.reversed().toMutableList()
        }
    }

    /**
     * Returns null for any Mission that is neither a FlightPlan nor a WaypointMission2.
     */
    fun buildMission(flightPlan: Mission, aircraftCheckState: DroneMissionStatus): WaypointV2Mission? {

        if (flightPlan is FlightPlan)
            return buildV2Mission(flightPlan, aircraftCheckState)
        if (flightPlan is WaypointMission2)
            return buildV2MissionFromPlan(flightPlan)
        return null
    }
}
