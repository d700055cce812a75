/*
 * Room entity holding a grid survey mission: its boundary, the shoot points and outline of the
 * grid pass and an optional cross-hatch pass, camera and overlap settings, and progress markers
 * for resuming a flight. isOnCrossHatchSegment decides which shoot-point list trimShootPoints
 * cuts. setPendingState sets the inherited inProgress flag, which isValid reads. validate derives
 * centerLocation from the grid shoot points. Fields marked @Ignore live in memory only and are
 * lost when the plan is reloaded.
 */
package com.velladex.groundcontrol.domain.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velladex.groundcontrol.dji.flightPlan.GridFlightCameraDirection
import com.velladex.groundcontrol.domain.converter.LatLngListConverter
import com.velladex.groundcontrol.domain.converter.LatLngMutableListConverter
import com.velladex.groundcontrol.domain.converter.PointListConverter
import com.velladex.groundcontrol.domain.converter.ShootPointListConverter
import com.velladex.groundcontrol.domain.converter.StringListConverter
import com.velladex.groundcontrol.util.map.entity.Point
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import java.util.UUID

/**
 * Entity for storing a flight plan in the database.
 */
@Entity(tableName = "flightPlan")
class FlightPlan : Mission() {

    // Generate unique id
    @PrimaryKey(autoGenerate = true)
    var id = 0L

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "identifier")
    var identifier =
        ""

    /**
     * Overlaps are stored as strings, so callers must parse them before doing arithmetic.
     */
    @ColumnInfo(name = "frontLap")
    var frontLap = "75"

    @ColumnInfo(name = "sideLap")
    var sideLap = "75"

    var altitudeOffset = 0f

    @ColumnInfo(name = "gimbalPitch")
    var gimbalPitch = -90.0

    @ColumnInfo(name = "gimbalYaw")
    var gimbalYaw = 0.0

    @ColumnInfo(name = "azimuth")
    var azimuth = 0

    @TypeConverters(PointListConverter::class)
    var boundaryPoints: List<Point> = ArrayList()

    @TypeConverters(ShootPointListConverter::class)
    var gridShootPoints: MutableList<ShootPoint> = ArrayList()

    @TypeConverters(ShootPointListConverter::class)
    var crossHatchShootPoints: MutableList<ShootPoint> = ArrayList()

    @TypeConverters(LatLngListConverter::class)
    var outlineLatLngs: List<LatLng> = ArrayList()

    @TypeConverters(LatLngListConverter::class)
    var crossHatchLatLngs: List<LatLng> = ArrayList()

    var crossHatchAngle = 0.0

    /**
     * Not stored by Room, so a plan loaded from the database starts with empty segment lists.
     */
    @Ignore
    var gridSegments: List<PathPoint> = ArrayList()

    @Ignore
    var crossHatchSegments: List<PathPoint> = ArrayList()

    @ColumnInfo(name = "photoPoints")
    @TypeConverters(LatLngMutableListConverter::class)
    var photoPoints: MutableList<LatLng>? = ArrayList()

    @ColumnInfo(name = "imageNames")
    @TypeConverters(StringListConverter::class)
    var imageNames: MutableList<String> = ArrayList()

    @ColumnInfo(name = "distanceForImageCapture")
    var distanceForImageCapture = 0.0

    @ColumnInfo(name = "missionCode")
    var missionCode = ""

    @ColumnInfo(name = "latitude")
    var latitude = 0.0

    @ColumnInfo(name = "longitude")
    var longitude = 0.0

    @ColumnInfo(name = "nextWaypointIndex")
    var nextWaypointIndex = 0

    /**
     * In-memory only and settable only through setPendingState, so it is back to 0 whenever a plan
     * is loaded.
     */
    @Ignore
    var pendingIndex = 0
        private set

    @ColumnInfo(name = "isOnCrossHatchSegment")
    var isOnCrossHatchSegment = false

    @ColumnInfo(name = "missionComplete")
    var missionComplete = false

    @ColumnInfo(name = "missionRunsForwards")
    var missionRunsForwards = false

    // -1 marks a spacing that has not been set
    var spacingOverride = -1.0f

    /**
     * True only while spacingOverride still holds the -1 sentinel; any other value, including 0,
     * counts as set.
     */
    val isSpacingUnset: Boolean
        get() = spacingOverride == -1f

    /**
     * Photo rows of the whole path: its unflagged shoot points, one per odd outline corner plus an
     * unpaired last corner, so trimming the shoot points does not lower it.
     */
    fun getRowCount(): Int = (outlineLatLngs.size + 1) / 2

    /**
     * A null photoPoints list counts as having no photo points.
     */
    fun hasPhotoPoints(): Boolean {
        return photoPoints?.isNotEmpty() ?: false
    }

    @ColumnInfo(name = "enableTerrainFollow")
    var enableTerrainFollow: Boolean = false // default false

    @ColumnInfo(name = "terrainFollowThreshold")
    var terrainFollowThreshold: Double = 0.0 // default 0

    // camera direction
    @ColumnInfo(name = "cameraDirection")
    var cameraDirection =
        GridFlightCameraDirection.COURSE_ALIGNED.directionName

    @ColumnInfo(name = "shouldHaveCrossHatch")
    var shouldHaveCrossHatch = false

    /**
     * Trims only the pass being flown: the cross-hatch list when isOnCrossHatchSegment is set,
     * otherwise the grid list.
     */
    fun trimShootPoints(lastIndex: Int) {
        if (isOnCrossHatchSegment) {
            removeShootPointsFrom(crossHatchShootPoints, lastIndex)
        } else {
            removeShootPointsFrom(gridShootPoints, lastIndex)
        }
    }

    // Drops the points up to lastIndex, then a leading point that is not flagged
    private fun removeShootPointsFrom(shootPoints: MutableList<ShootPoint>, lastIndex: Int) {
        // Example: with five points and lastIndex 2, indices 2, 1 and 0 are removed, highest first
        // so lower indices stay valid, leaving two; if the new head is unflagged it goes too,
        // leaving one. A list with lastIndex or fewer points is untouched. A negative lastIndex
        // skips the loop but can still drop an unflagged head.
        if (shootPoints.size > lastIndex) {
            var i = lastIndex
            while (i >= 0) {
                if (i < shootPoints.size) {
                    shootPoints.removeAt(i)
                }
                i--
            }
            if (shootPoints.size > 0 && !shootPoints[0].isFlagged) {
                shootPoints.removeAt(0)
            }
        }
    }

    /**
     * A plan is valid while in progress, otherwise only if photoPoints is non-null and non-empty.
     */
    override fun isValid(): Boolean {
        return if (photoPoints != null) {
            inProgress || photoPoints?.isNotEmpty() == true
        } else {
            inProgress
        }
    }

    /**
     * Sets inProgress and the index together, so isValid and pendingIndex stay in step.
     */
    fun setPendingState(isPending: Boolean, index: Int) {
        inProgress = isPending
        pendingIndex = index
    }

    /**
     * Each new instance gets a fresh random uuid and a default altitude of 80; both properties are
     * inherited.
     */
    init {
        uuid = UUID.randomUUID().toString()
        altitude = 80.0f
    }

    /**
     * Centers on the bounds of the grid shoot points that have a location; cross-hatch points are
     * ignored, and if no point has a location, centerLocation keeps its previous value.
     */
    override fun validate() {
        val bounds = LatLngBounds.builder()
        var includeBounds = false
        for (shootPoint in gridShootPoints) {
            val lngLat = shootPoint.latLng
            if (lngLat != null) {
                bounds.include(lngLat)
                includeBounds = true
            }
        }
        if (includeBounds) {
            centerLocation = bounds.build().center
        }
    }

    override fun getEstimatedFlightTime(): Float {
        return altitude
    }

    @ColumnInfo(name = "margin")
    var margin = 0.0

    /**
     * UI flags are not stored, so they return to true after a reload.
     */
    @Ignore
    var isEditable: Boolean = true

    @Ignore
    var selectable: Boolean = true

}
