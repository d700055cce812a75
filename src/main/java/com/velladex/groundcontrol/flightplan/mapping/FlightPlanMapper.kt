/*
 * Converts missions between the app's domain entities and the FlightPlanModel DTO, in both
 * directions. toDto picks gridToDto or waypointToDto by the mission's runtime type, and
 * toFlightPlan picks toGridPlan or toWaypointPlan by the response's missionType string. A grid
 * plan is saved as outline waypoint DTOs plus a GridMissionDetailsModel that holds overlaps,
 * angles, boundary corners, cross-hatch points and shoot points; applyMissionData rebuilds the
 * boundary midpoints and path segments from it when loading. A waypoint plan maps waypoint by
 * waypoint, with nested point-of-interest and action DTOs. The companion object keeps no state, so
 * its functions need no call order.
 */
package com.velladex.groundcontrol.flightplan.mapping

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.flightplan.model.GridMissionDetailsModel
import com.velladex.groundcontrol.flightplan.model.LocationModel
import com.velladex.groundcontrol.flightplan.model.WaypointActionModel
import com.velladex.groundcontrol.flightplan.model.WaypointModel
import com.velladex.groundcontrol.flightplan.model.WaypointPoiModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import com.velladex.groundcontrol.dji.flightPlan.AppWaypointTurnMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.PathPoint
import com.velladex.groundcontrol.domain.entity.PointOfInterest
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.util.map.entity.Point
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import java.util.UUID

/**
 * This class provides methods to map data between different classes for flight plans
 */

class FlightPlanMapper {
    companion object Converter {

        /**
         * Returns null for any Mission that is neither a FlightPlan nor a WaypointMission2. The
         * FlightPlan branch is tested first, so a value matching both types goes to gridToDto.
         */
        fun toDto(flightPlan: Mission): FlightPlanModel? {
            return when (flightPlan) {
                is FlightPlan -> {
                    gridToDto(flightPlan)
                }
                is WaypointMission2 -> {
                    waypointToDto(flightPlan)
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Compares the response's missionType with the typeName of GRID and WAYPOINT. Any other
         * string gives an empty WaypointMission2 whose userUid is not set, not null.
         */
        fun toFlightPlan(response: FlightPlanResponse, userUid: String): Mission {
            return if (response.response.data.attributes.missionType == WaypointFlightType.GRID.typeName) {
                toGridPlan(response, userUid)
            } else if (response.response.data.attributes.missionType == WaypointFlightType.WAYPOINT.typeName) {
                toWaypointPlan(response, userUid)
            } else {
                WaypointMission2()
            }
        }

        /**
         * Copies the header fields one to one and converts the number types. maxFlightSpeed goes
         * through toInt, which drops the fraction, so 15.7 is saved as 15 and reads back as 15.0.
         */
        private fun waypointToDto(flightPlan: WaypointMission2): FlightPlanModel {
            val waypoint = FlightPlanModel()
            waypoint.name = flightPlan.missionName
            waypoint.signalLossBehavior = flightPlan.signalLossBehavior
            waypoint.createdDate = flightPlan.dateCreated
            waypoint.lastEditedDate = flightPlan.dateLastModified
            waypoint.waypointFlightPathMode = flightPlan.waypointFlightPathMode
            waypoint.missionFlightSpeed = flightPlan.autoFlightSpeed.toDouble()
            waypoint.appRealTimePitchControl = flightPlan.realTimePitchControl
            waypoint.maxFlightSpeed = flightPlan.maxFlightSpeed.toInt()
            waypoint.finishedAction = flightPlan.finishedAction
            waypoint.missionType = flightPlan.type
            waypoint.headingMode = flightPlan.headingMode

            waypoint.deletedAt = flightPlan.deletedAt
            waypoint.waypoints = toWaypointDtos(flightPlan.waypoints)
            // The camera is only assigned when present, so otherwise the DTO keeps its own
            // default.
            flightPlan.camera?.let { waypoint.camera = it }
            waypoint.uuid = flightPlan.uuid

            return waypoint
        }

        /**
         * The altitude is truncated to an Int, so 30.9 is saved as 30 and toCameraAction later
         * reads it back as 30.0.
         */
        private fun toCameraDto(cameraAction: PointOfInterest): WaypointPoiModel {
            val dto = WaypointPoiModel()
            dto.altitude = cameraAction.altitude.toInt()
            dto.latitude = cameraAction.location.latitude
            dto.longitude = cameraAction.location.longitude
            dto.uuid = cameraAction.uuid
            return dto
        }

        /**
         * Builds the DTO for a generated grid point with fixed defaults: clockwise turn, heading
         * -1, gimbal pitch -90, speed 0 and no actions. Each call draws a new random UUID, so
         * saving the same grid twice gives different waypoint uuids. shootPhotoDistanceInterval is
         * left at the DTO default for the caller to set.
         */
        private fun toWaypointDto(point: LatLng, altitude: Float): WaypointModel {
            val dto = WaypointModel()
            dto.shootPhotoTimeInterval = 0f
            dto.uuid = UUID.randomUUID().toString()
            dto.turnMode = AppWaypointTurnMode.CLOCKWISE.modeName
            // 0.2f widened to Double is 0.20000000298023224, not exactly 0.2.
            dto.cornerRadius = 0.2f.toDouble()
            dto.heading = -1
            dto.longitude = point.longitude
            dto.actionRepeatTimes = 0
            dto.latitude = point.latitude
            dto.altitude = altitude.toDouble()
            dto.speed = 0.0
            dto.gimbalPitch = -90
            dto.actions = listOf()

            return dto
        }

        /**
         * Makes one action DTO per action in list order and keeps each action's uuid. An empty
         * list gives an empty list.
         */
        private fun toActionDtos(actions: List<AppWaypointAction>): List<WaypointActionModel> {
            val dtos = mutableListOf<WaypointActionModel>()
            for (action in actions) {
                val dto = WaypointActionModel()
                dto.actionType = action.actionType
                dto.actionParameter = action.value
                dto.uuid = action.uuid
                dtos.add(dto)
            }
            return dtos
        }

        /**
         * Keeps each domain waypoint's own uuid, unlike toWaypointDto. Gimbal pitch is truncated
         * to an Int, and the point of interest is only converted when the waypoint has one.
         */
        private fun toWaypointDtos(waypoints: List<Waypoint2>): List<WaypointModel> {
            val dtos = mutableListOf<WaypointModel>()
            for (waypoint in waypoints) {
                val dto = WaypointModel()
                dto.uuid = waypoint.wpUuid
                dto.shootPhotoTimeInterval = waypoint.shootPhotoTimeInterval
                dto.turnMode = waypoint.turnMode
                dto.cornerRadius = waypoint.cornerRadius.toDouble()
                dto.heading = waypoint.heading
                dto.latitude = waypoint.location.latitude
                dto.longitude = waypoint.location.longitude
                dto.actionRepeatTimes = waypoint.actionRepeatTimes
                dto.shootPhotoDistanceInterval = waypoint.shootPhotoDistanceInterval.toDouble()
                dto.altitude = waypoint.altitude.toDouble()
                dto.speed = waypoint.speed.toDouble()
                dto.gimbalPitch = waypoint.gimbalPitch.toInt()
                waypoint.poi?.let { dto.pointOfInterest = toCameraDto(it) }
                dto.actions = toActionDtos(waypoint.actions)
                dtos.add(dto)
            }
            return dtos
        }

        /**
         * The POI's number is not set here; toWaypointPlan numbers the POIs once all waypoints are
         * built.
         */
        private fun toCameraAction(cameraAction: WaypointPoiModel): PointOfInterest {
            val action = PointOfInterest()
            action.altitude = cameraAction.altitude.toFloat()
            action.location = LatLng(cameraAction.latitude, cameraAction.longitude)
            action.uuid = cameraAction.uuid
            return action
        }

        /**
         * Rebuilds domain waypoints in DTO order and gives them 1-based wpNumbers, so three DTOs
         * become waypoints 1, 2 and 3.
         */
        private fun toWaypoints(waypoints: List<WaypointModel>): MutableList<Waypoint2> {
            val waypointList = mutableListOf<Waypoint2>()
            var index = 0
            for (waypoint in waypoints) {
                val newWaypoint = Waypoint2()
                // The counter is incremented before it is assigned, which is why numbering starts
                // at 1, not 0.
                index++
                newWaypoint.wpNumber = index
                newWaypoint.wpUuid = waypoint.uuid
                newWaypoint.shootPhotoTimeInterval = waypoint.shootPhotoTimeInterval.toFloat()
                newWaypoint.turnMode = waypoint.turnMode
                newWaypoint.cornerRadius = waypoint.cornerRadius.toFloat()
                newWaypoint.heading = waypoint.heading
                newWaypoint.location = LatLng(waypoint.latitude, waypoint.longitude)
                newWaypoint.actionRepeatTimes = waypoint.actionRepeatTimes
                // A stored repeat count of 0 is raised to 1, so a waypoint saved with 0, including
                // every grid point from toWaypointDto, reads back as 1.
                if (newWaypoint.actionRepeatTimes == 0) {
                    newWaypoint.actionRepeatTimes = 1
                }
                newWaypoint.shootPhotoDistanceInterval = waypoint.shootPhotoDistanceInterval.toFloat()
                newWaypoint.altitude = waypoint.altitude.toFloat()
                newWaypoint.speed = waypoint.speed.toFloat()
                newWaypoint.gimbalPitch = waypoint.gimbalPitch.toFloat()
                waypoint.pointOfInterest?.let { newWaypoint.poi = toCameraAction(it) }
                newWaypoint.actions = toActions(waypoint.actions)
                waypointList.add(newWaypoint)
            }
            return waypointList
        }

        /**
         * Makes one AppWaypointAction per DTO in order and copies the action type and parameter.
         */
        private fun toActions(actions: List<WaypointActionModel>): MutableList<AppWaypointAction> {
            val actionList = mutableListOf<AppWaypointAction>()
            for (action in actions) {
                val newAction = AppWaypointAction()
                newAction.actionType = action.actionType
                newAction.value = action.actionParameter
                actionList.add(newAction)
            }
            return actionList
        }

        /**
         * The outline points become waypoint DTOs at the plan altitude, each with the plan's
         * image-capture distance as its photo interval. The grid-only settings go into
         * gridMissionDetails through buildMissionDto.
         */
        private fun gridToDto(flightPlan: FlightPlan): FlightPlanModel {
            val gridFlight = FlightPlanModel()

            gridFlight.name = flightPlan.missionName
            gridFlight.signalLossBehavior = flightPlan.signalLossBehavior
            gridFlight.createdDate = flightPlan.dateCreated
            gridFlight.lastEditedDate = flightPlan.dateLastModified
            gridFlight.waypointFlightPathMode = flightPlan.waypointFlightPathMode
            gridFlight.missionFlightSpeed = flightPlan.autoFlightSpeed.toDouble()
            // Grid plans always save with real-time pitch control off and heading mode "auto".
            gridFlight.appRealTimePitchControl = false
            gridFlight.maxFlightSpeed = flightPlan.maxFlightSpeed.toInt()
            gridFlight.finishedAction = flightPlan.finishedAction
            gridFlight.missionType = flightPlan.type
            gridFlight.headingMode = "auto"
            gridFlight.deletedAt = flightPlan.deletedAt
            val waypoints = flightPlan.outlineLatLngs.map { point ->
                toWaypointDto(point, flightPlan.altitude).apply {
                    shootPhotoDistanceInterval = flightPlan.distanceForImageCapture
                }
            }
            gridFlight.waypoints = waypoints
            gridFlight.gridMissionDetails = buildMissionDto(flightPlan)
            flightPlan.camera?.let { gridFlight.camera = it }
            gridFlight.uuid = flightPlan.uuid

            return gridFlight
        }

        /**
         * frontLap and sideLap are held as strings. Integer.parseInt throws NumberFormatException
         * for text that is not a whole number, such as "75.5" or an empty string, and that ends
         * the whole toDto call.
         */
        private fun buildMissionDto(flightPlan: FlightPlan): GridMissionDetailsModel {
            val mission = GridMissionDetailsModel()
            mission.autosaveIsOnCrossHatch = flightPlan.isOnCrossHatchSegment
            mission.captureThermalVideo = false
            mission.frontLap = Integer.parseInt(flightPlan.frontLap)
            mission.sideLap = Integer.parseInt(flightPlan.sideLap)
            mission.cameraDirection = flightPlan.cameraDirection
            // The angle is truncated toward zero, e.g. -37.8 becomes -37.
            mission.gimbalPitch = flightPlan.gimbalPitch.toInt()
            mission.azimuth = flightPlan.azimuth

            // Midpoint markers are skipped; only the boundary corners are stored
            val bounds = arrayListOf<LocationModel>()
            // Boundary points with a null latLng are dropped as well, through the continue.
            for (boundPoint in flightPlan.boundaryPoints) {
                if (!boundPoint.isFlagged) {
                    val loc = boundPoint.latLng ?: continue
                    val boundaryPoint = LocationModel()
                    boundaryPoint.latitude = loc.latitude
                    boundaryPoint.longitude = loc.longitude
                    bounds.add(boundaryPoint)
                }
            }
            mission.polygon = bounds

            val homeWaypoints = mutableListOf<WaypointModel>()
            val homePoint = flightPlan.crossHatchLatLngs
            for (point in homePoint) {
                // Cross-hatch points are saved as waypoint DTOs at the plan altitude with the
                // plan's photo interval.
                val dto = toWaypointDto(point, flightPlan.altitude)
                dto.shootPhotoDistanceInterval = flightPlan.distanceForImageCapture
                homeWaypoints.add(dto)
            }
            mission.crossHatch = homeWaypoints

            // The shoot points are saved as waypoint DTOs, and the photo interval carries the
            // flag. A flagged point gets 0.0, and applyMissionData reads any 0.0 back as flagged.
            // If distanceForImageCapture is itself 0.0, unflagged points also read back as
            // flagged. Points without a latLng are skipped.
            val poi = flightPlan.gridShootPoints
            val takeOff = mutableListOf<WaypointModel>()
            for (takeOffPoint in poi) {
                val point = takeOffPoint.latLng ?: continue
                val dto = toWaypointDto(point, flightPlan.altitude)
                if (takeOffPoint.isFlagged) {
                    dto.shootPhotoDistanceInterval = 0.0
                } else {
                    dto.shootPhotoDistanceInterval = flightPlan.distanceForImageCapture
                }
                takeOff.add(dto)
            }
            mission.autosave = takeOff

            return mission
        }

        /**
         * Rebuilds a waypoint mission from the response attributes and attaches userUid, which the
         * DTO does not carry. Heading mode and real-time pitch control are read back as stored,
         * unlike the grid path.
         */
        private fun toWaypointPlan(response: FlightPlanResponse, userUid: String): WaypointMission2 {
            val waypointData = response.response.data.attributes
            val waypointPlan = WaypointMission2()
            waypointPlan.userUid = userUid
            waypointPlan.uuid = waypointData.uuid
            waypointPlan.missionName = waypointData.name
            waypointPlan.signalLossBehavior = waypointData.signalLossBehavior
            waypointPlan.dateCreated = waypointData.createdDate
            waypointPlan.dateLastModified = waypointData.lastEditedDate
            waypointPlan.waypointFlightPathMode = waypointData.waypointFlightPathMode
            waypointPlan.autoFlightSpeed = waypointData.missionFlightSpeed.toFloat()
            waypointPlan.realTimePitchControl = waypointData.appRealTimePitchControl
            waypointPlan.maxFlightSpeed = waypointData.maxFlightSpeed.toFloat()
            waypointPlan.finishedAction = waypointData.finishedAction
            waypointPlan.type = waypointData.missionType
            waypointPlan.headingMode = waypointData.headingMode
            waypointPlan.deletedAt = waypointData.deletedAt
            waypointPlan.camera = waypointData.camera
            val latLngs = mutableListOf<LatLng>()
            for (point in waypointData.waypoints) {
                latLngs.add(LatLng(point.latitude, point.longitude))
            }
            // toWaypoints numbers the waypoints from 1 and converts each stored POI, which the
            // loop below collects.
            waypointPlan.waypoints = toWaypoints(waypointData.waypoints)

            // Camera actions are numbered from 1 in waypoint order
            val cameraActions = mutableListOf<PointOfInterest>()
            var index = 1
            // Waypoints without a POI are skipped and do not use up a number. With POIs on
            // waypoints 2 and 4 of four, they become POIs 1 and 2. The list holds the same objects
            // as the waypoints' poi fields, so a later change to one shows in the other.
            for (waypoint in waypointPlan.waypoints) {
                val cameraAction = waypoint.poi
                if (cameraAction != null) {
                    cameraAction.number = index
                    cameraActions.add(cameraAction)
                    index++
                }
            }
            waypointPlan.pois = cameraActions
            return waypointPlan
        }

        /**
         * Rebuilds a grid plan from the response. The outline comes from the flat waypoint list,
         * and the grid-specific parts come from applyMissionData.
         */
        private fun toGridPlan(response: FlightPlanResponse, userUid: String): FlightPlan {
            val gridData = response.response.data.attributes
            val grid = FlightPlan()
            grid.userUid = userUid
            grid.missionName = gridData.name
            grid.signalLossBehavior = gridData.signalLossBehavior
            grid.dateCreated = gridData.createdDate
            grid.dateLastModified = gridData.lastEditedDate

            grid.waypointFlightPathMode = gridData.waypointFlightPathMode

            grid.autoFlightSpeed = gridData.missionFlightSpeed.toFloat()
            grid.maxFlightSpeed = gridData.maxFlightSpeed.toFloat()
            grid.finishedAction = gridData.finishedAction
            grid.type = gridData.missionType
            grid.deletedAt = gridData.deletedAt
            val latLngs = mutableListOf<LatLng>()
            for (point in gridData.waypoints) {
                latLngs.add(LatLng(point.latitude, point.longitude))
                // Assigned on each pass, so the plan altitude ends up as the last waypoint's.
                // Altitudes 50, 50, 60 give 60. With no waypoints, the altitude keeps the
                // FlightPlan default.
                grid.altitude = point.altitude.toFloat()
            }
            grid.outlineLatLngs = latLngs
            // The flag alternates by position: indexes 0, 2 and 4 get true, and 1 and 3 get false.
            // Every segment uses the one plan altitude set above.
            val segments = latLngs.mapIndexed { index, latlng -> PathPoint(grid.altitude.toDouble(), latlng, index % 2 == 0) }
            grid.gridSegments = segments.toMutableList()
            grid.margin = gridData.margin
            grid.camera = gridData.camera
            grid.uuid = gridData.uuid
            // Must run after the altitude is set, because applyMissionData builds the cross-hatch
            // segments from grid.altitude.
            applyMissionData(grid, gridData)

            return grid
        }

        private fun applyMissionData(grid: FlightPlan, flightPlanDto: FlightPlanModel) {
            // Rebuilds grid settings, boundary, cross-hatch points and shoot points from the
            // mission block of the DTO.
            val mission = flightPlanDto.gridMissionDetails
            // Without mission data, the grid keeps its default overlap, angle, boundary,
            // cross-hatch and shoot point values.
            if (mission != null) {
                grid.isOnCrossHatchSegment = mission.autosaveIsOnCrossHatch
                // Stores the overlaps back as strings, the reverse of the Integer.parseInt in
                // buildMissionDto.
                grid.frontLap = mission.frontLap.toString()
                grid.sideLap = mission.sideLap.toString()

                grid.cameraDirection = mission.cameraDirection
                // The pitch was saved as a whole number, so -37 reads back as -37.0 and any
                // fraction cut off by buildMissionDto stays lost.
                grid.gimbalPitch = mission.gimbalPitch.toDouble()
                grid.azimuth = mission.azimuth
                val bounds = mission.polygon.map {
                    Point(isFlagged = false, latLng = LatLng(it.latitude, it.longitude))
                }
                // Each corner is followed by a flagged midpoint of the edge to the next corner
                val allBounds = mutableListOf<Point>()
                for ((i, bound) in bounds.withIndex()) {
                    // The last corner wraps to the first, which closes the polygon. Corners A, B,
                    // C, D give A, mid(A,B), B, mid(B,C), C, mid(C,D), D, mid(D,A). A single
                    // corner pairs with itself and its midpoint is the same spot. An empty polygon
                    // gives an empty list.
                    val index = if (i == bounds.size - 1) {
                        0
                    } else {
                        i + 1
                    }
                    val nextPos = bounds[index]
                    // The great-circle distance in meters is halved. Stepping that far from the
                    // next corner along the heading toward the current corner reaches the midpoint
                    // of the edge.
                    val dist =
                        SphericalUtil.computeDistanceBetween(nextPos.latLng, bound.latLng) / 2.0
                    val heading = SphericalUtil.computeHeading(nextPos.latLng, bound.latLng)
                    val newLatLng = SphericalUtil.computeOffset(nextPos.latLng, dist, heading)
                    allBounds.add(bound)
                    allBounds.add(Point(isFlagged = true, latLng = newLatLng))
                }
                grid.boundaryPoints = allBounds
                val homes = mutableListOf<LatLng>()
                for (home in mission.crossHatch) {
                    homes.add(LatLng(home.latitude, home.longitude))
                }
                grid.crossHatchLatLngs = homes
                // Same alternating pattern as the main path, starting with true at the first
                // point.
                val segments = homes.mapIndexed { index, latlng -> PathPoint(grid.altitude.toDouble(), latlng, index % 2 == 0) }
                grid.crossHatchSegments = segments.toMutableList()
                // shouldHaveCrossHatch is only ever switched on here, never cleared, so an empty
                // cross-hatch list keeps its earlier value.
                if (homes.isNotEmpty()) {
                    grid.shouldHaveCrossHatch = true
                }
                val pois = arrayListOf<ShootPoint>()
                for (takeOffPoint in mission.autosave) {
                    // Only an exact 0.0 counts as flagged, matching what buildMissionDto writes
                    // for flagged shoot points. Any other interval gives an unflagged ShootPoint.
                    if (takeOffPoint.shootPhotoDistanceInterval == 0.0) {
                        pois.add(ShootPoint(LatLng(takeOffPoint.latitude, takeOffPoint.longitude), true))
                    } else {
                        pois.add(ShootPoint(LatLng(takeOffPoint.latitude, takeOffPoint.longitude), false))
                    }
                }
                // Replaces the shoot point list even when mission.autosave is empty, so an empty
                // saved list clears any default points.
                grid.gridShootPoints = pois
            }
        }
    }
}
