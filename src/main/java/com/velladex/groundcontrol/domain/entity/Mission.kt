/*
 * Abstract base for stored flight missions, holding the Room columns its subclasses share and
 * turning an imported placemark list into a new mission of a chosen type. convertToType reads the
 * unpersisted waypointSource and builds either a WaypointMission2 with waypoints numbered in
 * placemark order or a FlightPlan whose boundary mixes placemark positions with computed
 * midpoints.
 */
package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.dji.flightPlan.FlightPlanFinishedAction
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightPathMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.dji.flightPlan.WaypointSignalLossBehavior
import com.velladex.groundcontrol.domain.converter.LatLngConverter
import com.velladex.groundcontrol.util.PlacemarkCoordinate
import com.velladex.groundcontrol.util.WaypointPlanSettings
import com.velladex.groundcontrol.util.map.entity.Point
import java.util.UUID

/**
 * Common parent class for Grid and Waypoint Mission.
 */
abstract class Mission() {

    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0

    /**
     * Drawn per instance at construction, so each mission has a string identity apart from the
     * generated uid.
     */
    @ColumnInfo(name = "uuid")
    var uuid: String = UUID.randomUUID().toString()

    @ColumnInfo(name = "userUid")
    var userUid: String = ""

    @ColumnInfo(name = "missionName")
    var missionName: String = ""

    @Embedded
    var camera: Camera? = null

    @ColumnInfo(name = "dateCreated")
    var dateCreated: String = ""

    @ColumnInfo(name = "dateLastModified")
    var dateLastModified: String = ""

    @ColumnInfo(name = "autoGimbalHeading")
    var autoGimbalHeading: Boolean = false

    @ColumnInfo(name = "maxFlightSpeed")
    var maxFlightSpeed: Float = 15.0f

    @ColumnInfo(name = "autoFlightSpeed")
    var autoFlightSpeed: Float = 5.0f

    @ColumnInfo(name = "altitude")
    var altitude: Float = 0f

    @ColumnInfo(name = "imagesCount")
    var imagesCount: Int = 0

    @ColumnInfo(name = "isMissionConfigured")
    var isMissionConfigured: Boolean = false

    @ColumnInfo(name = "inProgress")
    var inProgress: Boolean = false

    /**
     * This setting and the next three store enum name strings, so rows saved under an old name
     * stop matching a renamed value.
     */
    @ColumnInfo(name = "finishedAction")
    var finishedAction: String = FlightPlanFinishedAction.GO_HOME.actionName

    @ColumnInfo(name = "deletedAt")
    var deletedAt: String? = null

    @ColumnInfo(name = "signalLossBehavior")
    var signalLossBehavior: String = WaypointSignalLossBehavior.CONTINUE_FLIGHT.behaviorName

    @ColumnInfo(name = "waypointFlightPathMode")
    var waypointFlightPathMode: String = WaypointFlightPathMode.NORMAL.modeName

    @ColumnInfo(name = "type")
    var type: String = WaypointFlightType.WAYPOINT.typeName

    @ColumnInfo(name = "centerLocation")
    @TypeConverters(LatLngConverter::class)
    var centerLocation: LatLng? = null

    @ColumnInfo(name = "isDownloaded")
    var isDownloaded: Boolean = false

    var elapsedTimeInSecs: Int = 0

    /**
     * The Room row id (column uid); 0 until the first insert.
     */
    var databaseId: Long
        get() = uid
        set(value) {
            uid = value
        }

    abstract fun validate()

    abstract fun getEstimatedFlightTime(): Float

    abstract fun isValid():Boolean


    @Ignore
    var waypointSource: WaypointPlanSettings? = null

    /**
     * The result is a new object with its own uuid and a zero uid, not a copy of this mission.
     */
    fun convertToType(missionType: WaypointFlightType): Mission? {
        return waypointSource?.let {
            val converted = when (missionType) {
                WaypointFlightType.WAYPOINT -> {
                    val waypointMission = WaypointMission2()
                    waypointMission.type = WaypointFlightType.WAYPOINT.typeName
                    addWaypoints(waypointMission, waypointSource!!.placemarks)
                    waypointMission
                }

                WaypointFlightType.GRID -> {
                    val flightPlan = FlightPlan()
                    flightPlan.type = WaypointFlightType.GRID.typeName
                    addGridPoints(flightPlan, waypointSource!!.placemarks)
                    flightPlan
                }
            }

            // Only the source, the name and the downloaded flag carry over; camera, altitude and
            // speeds keep the new object's defaults.
            converted.also {
                it.waypointSource = waypointSource
                it.missionName = missionName
                it.isDownloaded = true
            }
        }
    }

    /**
     * A located placemark adds its point and, if the next placemark is located too, the midpoint
     * toward it, flagged true in Point; an unlocated placemark adds neither.
     */
    private fun addGridPoints(flightPlan: FlightPlan, placemarks: List<PlacemarkCoordinate>) {
        val points = mutableListOf<Point>()
        placemarks.forEachIndexed { index, placeMarkCoordinate ->
            placeMarkCoordinate.location?.let {
                points.add(Point(false, it))
                if (index + 1 < placemarks.size) {
                    // The midpoint is reached by moving half the great-circle distance along the
                    // initial heading: for points 800 m apart the offset is 400 m.
                    placemarks[index + 1].location?.let {nextPoint ->
                        val midPoint = SphericalUtil.computeOffset(it,
                            SphericalUtil.computeDistanceBetween(it, nextPoint) / 2.0,
                            SphericalUtil.computeHeading(it, nextPoint)
                        )
                        points.add(Point(true, midPoint))
                    }
                }
            }
        }

        // The last entry is dropped when any exist: placemarks A, B, C give A, mid AB, B, mid BC.
        if (points.isNotEmpty()) points.removeAt(points.size - 1)
        //Update state
        flightPlan.boundaryPoints = points
    }


    /**
     * The counter advances for every placemark, but only located ones become waypoints, so if the
     * second of three placemarks lacks a location the numbers are 1 and 3.
     */
    private fun addWaypoints(waypointMission: WaypointMission2, placemarks: List<PlacemarkCoordinate>) {
        val waypoints = mutableListOf<Waypoint2>()
        var waypointCount = 0

        placemarks.forEach {
            val waypoint = Waypoint2()
            waypointCount += 1
            waypoint.wpNumber = waypointCount

            it.location?.let {latLng ->
                waypoint.location = latLng
                waypoints.add(waypoint)
            }
        }

        //Update state
        waypointMission.waypoints = waypoints
    }
}
