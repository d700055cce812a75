package com.velladex.groundcontrol.flightplan.mapping

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.BoundaryPointDto
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.CameraActionDto
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.FlightPlanDto
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.GridMissionDto
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.WaypointActionDto
import com.velladex.groundcontrol.data.remote.flightplan.api.dto.WaypointDto
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import com.velladex.groundcontrol.dji.flightPlan.AppWaypointTurnMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.CameraAction
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.GridFlightPlan
import com.velladex.groundcontrol.domain.entity.GridPathPoint
import com.velladex.groundcontrol.domain.entity.Waypoint
import com.velladex.groundcontrol.domain.entity.WaypointFlightPlan
import com.velladex.groundcontrol.util.map.entity.Point
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import java.util.UUID

/**
 * This class provides methods to map data between different classes for flight plans
 */

class FlightPlanMapper {
    companion object Converter {

        /**
         * Maps a plan to its server DTO. Plan types other than grid and waypoint give null.
         */
        fun toDto(flightPlan: FlightPlan): FlightPlanDto? {
            return when (flightPlan) {
                is GridFlightPlan -> {
                    gridToDto(flightPlan)
                }
                is WaypointFlightPlan -> {
                    waypointToDto(flightPlan)
                }
                else -> {
                    null
                }
            }
        }

        fun toFlightPlan(response: FlightPlanResponse, userUid: String): FlightPlan {
            // The flight type is matched by its type name string. Any other value falls through to
            // an empty waypoint plan.
            return if (response.data.project.flightPlan.flightType == WaypointFlightType.GRID.typeName) {
                toGridPlan(response, userUid)
            } else if (response.data.project.flightPlan.flightType == WaypointFlightType.WAYPOINT.typeName) {
                toWaypointPlan(response, userUid)
            } else {
                // Unknown flight types give a fresh default plan with no userUid or server data,
                // not an error.
                WaypointFlightPlan()
            }
        }

        private fun waypointToDto(flightPlan: WaypointFlightPlan): FlightPlanDto {
            val waypoint = FlightPlanDto()
            waypoint.name = flightPlan.name
            waypoint.description = flightPlan.description
            waypoint.createdAt = flightPlan.createdAt
            waypoint.updatedAt = flightPlan.updatedAt
            waypoint.color = flightPlan.color
            waypoint.speed = flightPlan.speed.toDouble()
            waypoint.repeatMission = flightPlan.repeatMission
            // Float to Int truncates toward zero, so 120.9 becomes 120.
            waypoint.maxAltitude = flightPlan.maxAltitude.toInt()
            waypoint.locationName = flightPlan.locationName
            waypoint.flightType = flightPlan.flightType
            waypoint.headingMode = flightPlan.headingMode

            waypoint.status = flightPlan.status
            waypoint.waypoints = toWaypointDtos(flightPlan.waypoints)
            // The camera is assigned only when present, so a null camera leaves the DTO default
            // unchanged.
            flightPlan.camera?.let { waypoint.camera = it }
            waypoint.projectId = flightPlan.projectId

            return waypoint
        }

        private fun toCameraDto(cameraAction: CameraAction): CameraActionDto {
            val dto = CameraActionDto()
            dto.altitude = cameraAction.altitude.toInt()
            dto.latitude = cameraAction.location.latitude
            dto.longitude = cameraAction.location.longitude
            dto.name = cameraAction.name
            return dto
        }

        private fun toWaypointDto(point: LatLng, altitude: Float): WaypointDto {
            val dto = WaypointDto()
            dto.shootPhotoTimeInterval = 0.0
            // A new random UUID is made on every call, so grid waypoints get different ids each
            // time the plan is saved.
            dto.uuid = UUID.randomUUID().toString()
            dto.turnMode = AppWaypointTurnMode.CLOCKWISE.modeName
            // The float widens to 0.20000000298023224, not exactly 0.2.
            dto.cornerRadius = 0.2f.toDouble()
            dto.heading = -1
            dto.longitude = point.longitude
            dto.actionRepeatTimes = 0
            dto.latitude = point.latitude
            dto.altitude = altitude.toDouble()
            dto.speed = 0f
            dto.gimbalPitch = -90
            dto.actions = listOf()

            return dto
        }

        private fun toActionDtos(actions: List<AppWaypointAction>): List<WaypointActionDto> {
            val dtos = mutableListOf<WaypointActionDto>()
            for (action in actions) {
                val dto = WaypointActionDto()
                dto.actionType = action.actionType
                dto.actionParam = action.actionParam
                dto.actionName = action.actionName
                dtos.add(dto)
            }
            return dtos
        }

        private fun toWaypointDtos(waypoints: List<Waypoint>): List<WaypointDto> {
            val dtos = mutableListOf<WaypointDto>()
            for (waypoint in waypoints) {
                val dto = WaypointDto()
                dto.uuid = waypoint.uuid
                dto.shootPhotoTimeInterval = waypoint.shootPhotoTimeInterval.toDouble()
                dto.turnMode = waypoint.turnMode
                dto.cornerRadius = waypoint.cornerRadius.toDouble()
                dto.heading = waypoint.heading
                dto.latitude = waypoint.location.latitude
                dto.longitude = waypoint.location.longitude
                dto.actionRepeatTimes = waypoint.actionRepeatTimes
                dto.shootPhotoDistanceInterval = waypoint.shootPhotoDistanceInterval.toDouble()
                dto.altitude = waypoint.altitude.toDouble()
                dto.speed = waypoint.speed
                dto.gimbalPitch = waypoint.gimbalPitch.toInt()
                waypoint.cameraAction?.let { dto.cameraAction = toCameraDto(it) }
                dto.actions = toActionDtos(waypoint.actions)
                dtos.add(dto)
            }
            return dtos
        }

        private fun toCameraAction(cameraAction: CameraActionDto): CameraAction {
            val action = CameraAction()
            action.altitude = cameraAction.altitude.toFloat()
            action.location = LatLng(cameraAction.latitude, cameraAction.longitude)
            action.name = cameraAction.name
            return action
        }

        /**
         * Converts server waypoints to domain waypoints in list order. Each one gets a 1-based
         * index, and camera actions and actions are copied over.
         */
        private fun toWaypoints(waypoints: List<WaypointDto>): List<Waypoint> {
            val waypointList = mutableListOf<Waypoint>()
            var index = 0
            for (waypoint in waypoints) {
                val newWaypoint = Waypoint()
                // Waypoint indices start at 1, not 0.
                index++
                newWaypoint.index = index
                newWaypoint.uuid = waypoint.uuid
                newWaypoint.shootPhotoTimeInterval = waypoint.shootPhotoTimeInterval.toFloat()
                newWaypoint.turnMode = waypoint.turnMode
                newWaypoint.cornerRadius = waypoint.cornerRadius.toFloat()
                newWaypoint.heading = waypoint.heading
                newWaypoint.location = LatLng(waypoint.latitude, waypoint.longitude)
                newWaypoint.actionRepeatTimes = waypoint.actionRepeatTimes
                // A repeat count of zero is read as one. A stored zero therefore saves back as 1
                // after a load.
                if (newWaypoint.actionRepeatTimes == 0) {
                    newWaypoint.actionRepeatTimes = 1
                }
                newWaypoint.shootPhotoDistanceInterval = waypoint.shootPhotoDistanceInterval.toFloat()
                newWaypoint.altitude = waypoint.altitude.toFloat()
                newWaypoint.speed = waypoint.speed
                newWaypoint.gimbalPitch = waypoint.gimbalPitch.toFloat()
                waypoint.cameraAction?.let { newWaypoint.cameraAction = toCameraAction(it) }
                newWaypoint.actions = toActions(waypoint.actions)
                waypointList.add(newWaypoint)
            }
            return waypointList
        }

        private fun toActions(actions: List<WaypointActionDto>): List<AppWaypointAction> {
            val actionList = mutableListOf<AppWaypointAction>()
            for (action in actions) {
                val newAction = AppWaypointAction()
                newAction.actionType = action.actionType
                newAction.actionParam = action.actionParam
                actionList.add(newAction)
            }
            return actionList
        }

        private fun gridToDto(flightPlan: GridFlightPlan): FlightPlanDto {
            val gridFlight = FlightPlanDto()

            gridFlight.name = flightPlan.name
            gridFlight.description = flightPlan.description
            gridFlight.createdAt = flightPlan.createdAt
            gridFlight.updatedAt = flightPlan.updatedAt
            gridFlight.color = flightPlan.color
            gridFlight.speed = flightPlan.flightSpeed.toDouble()
            // Grid plans always save with repeatMission false and heading mode "auto", whatever
            // the plan holds.
            gridFlight.repeatMission = false
            gridFlight.maxAltitude = flightPlan.maxAltitude.toInt()
            gridFlight.locationName = flightPlan.locationName
            gridFlight.flightType = flightPlan.flightType
            gridFlight.headingMode = "auto"
            gridFlight.status = flightPlan.status
            // Every grid waypoint gets the plan's altitude and photo distance interval. Per-point
            // values come only from toWaypointDto's fixed defaults.
            val waypoints = flightPlan.waypointPositions.map { point ->
                toWaypointDto(point, flightPlan.altitude).apply {
                    shootPhotoDistanceInterval = flightPlan.photoDistanceInterval
                }
            }
            gridFlight.waypoints = waypoints
            gridFlight.mission = buildMissionDto(flightPlan)
            // The camera is copied only when set, leaving the DTO default otherwise.
            flightPlan.camera?.let { gridFlight.camera = it }
            gridFlight.projectId = flightPlan.projectId

            return gridFlight
        }

        /**
         * Builds the grid mission block. The boundary holds only unflagged corners, and shoot
         * points carry their flag through the photo interval.
         */
        private fun buildMissionDto(flightPlan: GridFlightPlan): GridMissionDto {
            val mission = GridMissionDto()
            mission.crossHatch = flightPlan.isOnCrossHatchSegment
            mission.reverseDirection = false
            // Throws NumberFormatException if the overlap text is not a plain integer, e.g.
            // "75.5".
            mission.frontOverlap = Integer.parseInt(flightPlan.frontOverlap)
            mission.sideOverlap = Integer.parseInt(flightPlan.sideOverlap)
            mission.captureMode = flightPlan.captureMode
            // The angle is truncated toward zero, e.g. 37.8 becomes 37.
            mission.gridAngle = flightPlan.gridAngle.toInt()
            mission.startCorner = flightPlan.startCorner

            // Midpoint markers are skipped; only the boundary corners are stored
            val bounds = arrayListOf<BoundaryPointDto>()
            for (boundPoint in flightPlan.boundaryPoints) {
                // Flagged boundary points are the generated edge midpoints. Loading rebuilds them
                // from the corners, so storing them would double them on each round trip.
                if (!boundPoint.isFlagged) {
                    // Boundary points without a location are dropped.
                    val loc = boundPoint.latLng ?: continue
                    val boundaryPoint = BoundaryPointDto()
                    boundaryPoint.latitude = loc.latitude
                    boundaryPoint.longitude = loc.longitude
                    bounds.add(boundaryPoint)
                }
            }
            mission.boundary = bounds

            val homeWaypoints = mutableListOf<WaypointDto>()
            val homePoint = flightPlan.homePoints
            for (point in homePoint) {
                // Home points are saved as waypoint DTOs at the plan altitude with the plan's
                // photo interval.
                val dto = toWaypointDto(point, flightPlan.altitude)
                dto.shootPhotoDistanceInterval = flightPlan.photoDistanceInterval
                homeWaypoints.add(dto)
            }
            mission.homePoints = homeWaypoints

            val poi = flightPlan.shootPoints
            val takeOff = mutableListOf<WaypointDto>()
            for (takeOffPoint in poi) {
                // Shoot points without a location are dropped.
                val point = takeOffPoint.latLng ?: continue
                val dto = toWaypointDto(point, flightPlan.altitude)
                // A flagged shoot point is stored with an interval of 0.0. On load, any point with
                // 0.0 is read back as flagged, so the flag survives only through this value.
                if (takeOffPoint.isFlagged) {
                    dto.shootPhotoDistanceInterval = 0.0
                } else {
                    dto.shootPhotoDistanceInterval = flightPlan.photoDistanceInterval
                }
                takeOff.add(dto)
            }
            mission.shootPoints = takeOff

            return mission
        }

        private fun toWaypointPlan(response: FlightPlanResponse, userUid: String): WaypointFlightPlan {
            val waypointData = response.data.project.flightPlan
            val waypointPlan = WaypointFlightPlan()
            waypointPlan.userUid = userUid
            waypointPlan.name = waypointData.name
            waypointPlan.description = waypointData.description
            waypointPlan.createdAt = waypointData.createdAt
            waypointPlan.updatedAt = waypointData.updatedAt
            waypointPlan.color = waypointData.color
            waypointPlan.speed = waypointData.speed.toFloat()
            waypointPlan.repeatMission = waypointData.repeatMission
            waypointPlan.maxAltitude = waypointData.maxAltitude.toFloat()
            waypointPlan.locationName = waypointData.locationName
            waypointPlan.flightType = waypointData.flightType
            waypointPlan.headingMode = waypointData.headingMode
            waypointPlan.status = waypointData.status
            waypointPlan.camera = waypointData.camera
            val latLngs = mutableListOf<LatLng>()
            for (point in waypointData.waypoints) {
                latLngs.add(LatLng(point.latitude, point.longitude))
            }
            waypointPlan.waypoints = toWaypoints(waypointData.waypoints)

            // Camera actions are numbered from 1 in waypoint order
            val cameraActions = mutableListOf<CameraAction>()
            var index = 1
            for (waypoint in waypointPlan.waypoints) {
                val cameraAction = waypoint.cameraAction
                if (cameraAction != null) {
                    // The index is set on the same object the waypoint holds, so the waypoint sees
                    // the number too. Waypoints without a camera action do not use up a number.
                    cameraAction.index = index
                    cameraActions.add(cameraAction)
                    index++
                }
            }
            waypointPlan.cameraActions = cameraActions
            return waypointPlan
        }

        private fun toGridPlan(response: FlightPlanResponse, userUid: String): GridFlightPlan {
            val gridData = response.data.project.flightPlan
            val grid = GridFlightPlan()
            grid.userUid = userUid
            grid.name = gridData.name
            grid.description = gridData.description
            grid.createdAt = gridData.createdAt
            grid.updatedAt = gridData.updatedAt

            grid.color = gridData.color

            grid.flightSpeed = gridData.speed.toFloat()
            grid.maxAltitude = gridData.maxAltitude.toFloat()
            grid.locationName = gridData.locationName
            grid.flightType = gridData.flightType
            grid.status = gridData.status
            val latLngs = mutableListOf<LatLng>()
            for (point in gridData.waypoints) {
                latLngs.add(LatLng(point.latitude, point.longitude))
                grid.gimbalYaw = point.altitude.toFloat()
            }
            grid.waypointPositions = latLngs
            // The third argument is true at even positions 0, 2, 4…, so consecutive path points
            // alternate starting with true.
            val segments = latLngs.mapIndexed { index, latlng -> GridPathPoint(grid.altitude, latlng, index % 2 == 0) }
            grid.pathPoints = segments.toMutableList()
            grid.remoteId = gridData.id
            grid.camera = gridData.camera
            grid.projectId = gridData.projectId
            applyMissionData(grid, gridData)

            return grid
        }

        private fun applyMissionData(grid: GridFlightPlan, flightPlanDto: FlightPlanDto) {
            // Rebuilds grid settings, boundary, home points and shoot points from the mission
            // block of the DTO.
            val mission = flightPlanDto.mission
            // Without mission data, the grid keeps its default overlap, angle, boundary, home and
            // shoot point values.
            if (mission != null) {
                grid.isOnCrossHatchSegment = mission.crossHatch
                grid.frontOverlap = mission.frontOverlap.toString()
                grid.sideOverlap = mission.sideOverlap.toString()

                grid.captureMode = mission.captureMode
                grid.gridAngle = mission.gridAngle.toFloat()
                grid.startCorner = mission.startCorner
                val bounds = mission.boundary.map {
                    Point(isFlagged = false, latLng = LatLng(it.latitude, it.longitude))
                }
                // Each corner is followed by a flagged midpoint of the edge to the next corner
                val allBounds = mutableListOf<Point>()
                for ((i, bound) in bounds.withIndex()) {
                    // The last corner wraps to the first, so the closing edge also gets a
                    // midpoint. Four corners give eight points: c0, m01, c1, m12, c2, m23, c3,
                    // m30.
                    val index = if (i == bounds.size - 1) {
                        0
                    } else {
                        i + 1
                    }
                    val nextPos = bounds[index]
                    val dist =
                        SphericalUtil.computeDistanceBetween(nextPos.latLng, bound.latLng) / 2.0
                    val heading = SphericalUtil.computeHeading(nextPos.latLng, bound.latLng)
                    // Moving half the distance from the next corner toward this corner lands on
                    // the edge midpoint. A single corner is its own next corner, so its midpoint
                    // sits on top of it.
                    val newLatLng = SphericalUtil.computeOffset(nextPos.latLng, dist, heading)
                    allBounds.add(bound)
                    allBounds.add(Point(isFlagged = true, latLng = newLatLng))
                }
                grid.boundaryPoints = allBounds
                val homes = mutableListOf<LatLng>()
                for (home in mission.homePoints) {
                    homes.add(LatLng(home.latitude, home.longitude))
                }
                grid.homePoints = homes
                // Same alternating pattern as the main path, starting with true at the first home
                // point.
                val segments = homes.mapIndexed { index, latlng -> GridPathPoint(grid.altitude, latlng, index % 2 == 0) }
                grid.homePathPoints = segments.toMutableList()
                // hasHomePoints is only ever switched on here, never cleared, so an empty home
                // list keeps its earlier value.
                if (homes.isNotEmpty()) {
                    grid.hasHomePoints = true
                }
                val pois = arrayListOf<ShootPoint>()
                for (takeOffPoint in mission.shootPoints) {
                    // An interval of exactly 0.0 marks a flagged shoot point, matching how
                    // buildMissionDto writes it.
                    if (takeOffPoint.shootPhotoDistanceInterval == 0.0) {
                        pois.add(ShootPoint(LatLng(takeOffPoint.latitude, takeOffPoint.longitude), true))
                    } else {
                        pois.add(ShootPoint(LatLng(takeOffPoint.latitude, takeOffPoint.longitude), false))
                    }
                }
                grid.shootPoints = pois
            }
        }
    }
}
