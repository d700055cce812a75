/*
 * Room entity for a waypoint mission, stored in table AppWaypointMission. It holds an ordered
 * waypoint list and points of interest, which type converters persist in single columns, plus a
 * current-waypoint index that is not stored. The navigation helpers read that index and list
 * together. validate() recomputes the inherited centre location from the waypoint positions.
 */
package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters

import com.google.android.gms.maps.model.LatLngBounds
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightPathMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointHeadingMode
import com.velladex.groundcontrol.domain.converter.PoiListConverter
import com.velladex.groundcontrol.domain.converter.WaypointListConverter

@Entity(tableName = "AppWaypointMission")
class WaypointMission2 : Mission() {
    /**
     * An inherited altitude of exactly 0 is replaced with 132 at construction; any other value is
     * kept.
     */
    init {
        if (altitude == 0f) altitude = 132f
    }

    /**
     * 0-based index
     */
    @Ignore
    var currentWaypointIndex = 0

    @ColumnInfo(name = "appRealTimePitchControl")
    var realTimePitchControl = false

    @ColumnInfo(name = "headingMode")
    var headingMode: String = WaypointHeadingMode.AUTO.modeName

    @ColumnInfo(name = "appWaypoints")
    @TypeConverters(WaypointListConverter::class)
    var waypoints: MutableList<Waypoint2> = ArrayList()

    @ColumnInfo(name = "pois")
    @TypeConverters(PoiListConverter::class)
    var pois: MutableList<PointOfInterest> = ArrayList()
    override fun isValid(): Boolean {
        return inProgress
    }

    override fun validate() {
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()
        // The flag guards build(), which throws when no point was included, so an empty waypoint
        // list leaves centerLocation unchanged.
        var didAddAWaypoint = false
        for (wp in waypoints) {
            builder.include(wp.location)
            didAddAWaypoint = true
        }
        if (didAddAWaypoint == true) {
            val bounds: LatLngBounds = builder.build()
            centerLocation = bounds.center
        }
    }

    override fun getEstimatedFlightTime(): Float {
        var currentMaxSpeed = 0f
        for (wpt in waypoints) {
            if (currentMaxSpeed < wpt.altitude) {
                currentMaxSpeed = wpt.altitude
            }
        }
        return currentMaxSpeed
    }

    /**
     * Finds the given waypoint by equality. With three waypoints, index 0 gives the one at 1 and
     * index 2 gives null. A waypoint not in the list (index -1) gives the first one.
     */
    fun getNextWaypoint(waypoint: Waypoint2): Waypoint2? {
        val waypointIndex = waypoints!!.indexOf(waypoint)
        return if (waypointIndex < waypoints!!.size - 1) {
            waypoints!![waypointIndex + 1]
        } else {
            null
        }
    }

    /**
     * With no waypoints, size - 1 is -1, so this returns true even at index 0.
     */
    fun isAtLastWaypoint(): Boolean {
        return currentWaypointIndex >= waypoints.size - 1
    }

    val isCurvedPath: Boolean
        get() = waypointFlightPathMode == WaypointFlightPathMode.CURVED.modeName

    /**
     * True when at least one waypoint has a non-null poi.
     */
    fun hasWaypointWithPoi(): Boolean {
        return waypoints.firstNotNullOfOrNull { it.poi } != null
    }
}
