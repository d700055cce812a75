/*
 * Turns a mission entity into a DJI SDK WaypointMission. buildMission picks the path from the
 * entity's concrete type. A FlightPlan may first have its cross hatch reoriented and its points
 * regenerated. It then gets fixed speed limits, a flight speed taken from its spacing settings,
 * signal-loss handling from the aircraft's failsafe, and a finished action that applies only once
 * the upload reaches the final segment. A WaypointMission2 supplies every setting itself. The
 * helpers are field-injected in init, so each instance is ready to build as soon as it is
 * constructed.
 */
package com.velladex.groundcontrol.dji

import android.util.Log

import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointSignalLossBehavior
import com.velladex.groundcontrol.dji.status.DroneMissionStatus
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.util.FlightPlanHelper

import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.mission.waypoint.WaypointMission
import dji.common.mission.waypoint.WaypointMissionFinishedAction
import dji.common.mission.waypoint.WaypointMissionFlightPathMode

import javax.inject.Inject

/**
 * Use to create a Mission with the DJI SDK using a FlightPlan.
 */
class MissionBuilder {

    init {
        // Fills the lateinit fields below from the application graph; reading any of them before
        // injection throws UninitializedPropertyAccessException.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var missionValuesConverter: MissionValuesConverterUtil

    @Inject
    lateinit var flightPlanUtil: FlightPlanHelper

    /**
     * All settings come from the WaypointMission2 itself, and waypointCount is taken from the
     * built list so the two always agree. RC-signal-loss exit is enabled only when the plan's
     * signalLossBehavior string equals GO_HOME's behaviorName.
     */
    private fun buildWaypointMission(flightPlan: WaypointMission2): WaypointMission {
        val waypoints = missionValuesConverter.buildMissionWaypoints(flightPlan)

        return WaypointMission.Builder()
            .headingMode(missionValuesConverter.resolveHeadingMode(flightPlan))
            .waypointList(waypoints)
            .waypointCount(waypoints.size)
            .maxFlightSpeed(flightPlan.maxFlightSpeed)
            .flightPathMode(missionValuesConverter.toFlightPathMode(flightPlan.waypointFlightPathMode))
            .autoFlightSpeed(flightPlan.autoFlightSpeed)
            .finishedAction(missionValuesConverter.toFinishedAction(flightPlan.finishedAction))
            .setExitMissionOnRCSignalLostEnabled(flightPlan.signalLossBehavior == WaypointSignalLossBehavior.GO_HOME.behaviorName)
            .setGimbalPitchRotationEnabled(flightPlan.realTimePitchControl)
            .build()
    }

    /**
     * orientRoute runs before regeneratePoints, so regeneration sees the cross-hatch lists in
     * their final order.
     */
    private fun prepareFlightPlan(flightPlan: FlightPlan) {
        if(flightPlan.shouldHaveCrossHatch) {
            orientRoute(flightPlan)
        }

        // Need to regenerate points to account for editing
        flightPlanUtil.regeneratePoints(flightPlan)
    }

    /**
     * first() and last() throw NoSuchElementException if either segment list is empty. Example: if
     * the grid ends 50 m from the hatch's last segment and 300 m from its first, 50 < 300, so both
     * hatch lists are reversed and the hatch starts near the grid's end. Equal distances leave the
     * order unchanged. The LatLng list and the segment list are reversed together so they stay
     * aligned.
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
     * FlightPlan is checked first; any other Mission subtype yields null.
     */
    fun buildMission(flightPlan: Mission, aircraftCheckState: DroneMissionStatus): WaypointMission? {

        if (flightPlan is FlightPlan)
            return buildWaypointMissionForPlan(flightPlan, aircraftCheckState)
        if (flightPlan is WaypointMission2)
            return buildWaypointMission(flightPlan)

        return null
    }

    fun buildWaypointMissionForPlan(flightPlan: FlightPlan, aircraftCheckState: DroneMissionStatus): WaypointMission {

        //Don't prepare if we are in the middle of a mission
        if(!flightPlan.inProgress) {
            // Skipped while in progress, so the lists that nextWaypointIndex counts into are not
            // reordered or regenerated mid-flight.
            prepareFlightPlan(flightPlan)
        }

        // The logs before and after buildWaypoints show whether that call changed
        // nextWaypointIndex.
        Log.d("DroneStateManager", "Before building mission " +
                "flightPlan.nextWaypointIndex ${flightPlan.nextWaypointIndex}")

        val waypoints = missionValuesConverter.buildWaypoints(flightPlan)

        Log.d("DroneStateManager", "After building mission " +
                "flightPlan.nextWaypointIndex ${flightPlan.nextWaypointIndex}")

        // Max speed and gimbal pitch rotation are fixed here, whatever the plan holds.
        val builder = WaypointMission.Builder()
            .headingMode(missionValuesConverter.toWaypointHeadingMode(flightPlan))
            .waypointList(waypoints)
            .waypointCount(waypoints.size)
            .maxFlightSpeed(10.0f)
            .setGimbalPitchRotationEnabled(true)

        builder.flightPathMode(WaypointMissionFlightPathMode.NORMAL)

        // Without a spacing override the speed is computed from the flight plan
        if(flightPlan.isSpacingUnset) {
            // Used only when no spacing override is set; otherwise spacingOverride becomes the
            // auto flight speed as is.
            val autoFlightSpeed = flightPlanUtil.computeClampedRatio(flightPlan)
            builder.autoFlightSpeed(autoFlightSpeed)
        } else {
            builder.autoFlightSpeed(flightPlan.spacingOverride)
        }

        // Follows the aircraft's connection failsafe, not the plan: the mission exits on RC loss
        // only when the failsafe is GO_HOME.
        builder.setExitMissionOnRCSignalLostEnabled(aircraftCheckState.failSafeBehavior == ConnectionFailSafeBehavior.GO_HOME)
        // NO_ACTION is the default and is replaced only when this upload reaches the final
        // segment.
        builder.finishedAction(WaypointMissionFinishedAction.NO_ACTION)

        // Grid-only plan: with 20 grid segments, index 12 and 8 waypoints, 20 ≥ 20 gives the
        // plan's action; with 7 waypoints, 19 < 20 keeps NO_ACTION.
        if (!flightPlan.shouldHaveCrossHatch) {
            // If the mission reaches the last grid waypoint set the plan's finished action
            if (waypoints.size + flightPlan.nextWaypointIndex >= flightPlan.gridSegments.size) {
                builder.finishedAction(missionValuesConverter.toFinishedAction(flightPlan.finishedAction))
            }
        } else {
            // If has cross hatch as well as going on the cross hatch then set the action
            if (flightPlan.shouldHaveCrossHatch
                && flightPlan.isOnCrossHatchSegment
                && waypoints.size + flightPlan.nextWaypointIndex >= flightPlan.crossHatchSegments.size) {
                // Applies only while flying the cross hatch, counted against its segment list: for
                // example 10 segments, index 4 and 6 waypoints. A cross-hatch plan still on its
                // grid keeps NO_ACTION.
                builder.finishedAction(missionValuesConverter.toFinishedAction(flightPlan.finishedAction))
            }
        }
        return builder.build()
    }
}
