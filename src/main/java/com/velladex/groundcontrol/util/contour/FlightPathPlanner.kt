/*
 * Plans a back-and-forth survey path over the outline held in the inherited notPlusMarkerLatLngs
 * and writes the result into a FlightPlan. planPath picks a sweep builder by azimuth quadrant,
 * which lays parallel lines across a box slightly larger than the outline. The lines are then
 * clipped against the outline sides with planar tests on longitude and latitude, the crossings are
 * ordered into alternating passes, and pass ends are pushed outward by the plan's margin. An
 * optional cross-hatch repeats this at the azimuth plus 90 degrees, and terrain tiles are prepared
 * last from the stored points.
 */
package com.velladex.groundcontrol.util.contour

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.PathPoint
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.cos

/**
 * Every geometry method re-reads notPlusMarkerLatLngs on each call, so a plan reflects that list
 * as it stands when planPath runs.
 */
class FlightPathPlanner : ContourEditor() {

    init {
        // Injection here fills the lateinit field below; that field has no initializer, so no
        // later property initialization resets it.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var terrainFollowHelper: TerrainFollowHelper

    // Offset in degrees that pushes the extreme outline points slightly outwards
    private val epsilon = 9e-05
    private val ninetyDegrees = 90.0

    /**
     * Walks every side of the outline, including the closing side from the last vertex back to the
     * first, and returns true on the first one longer than 1950 meters.
     */
    fun hasLongSegment(): Boolean {
        notPlusMarkerLatLngs.forEachIndexed { index, latLng ->
            if (index == notPlusMarkerLatLngs.size - 1) {
                if (SphericalUtil.computeDistanceBetween(
                        latLng,
                        notPlusMarkerLatLngs[0],
                    ) > 1950
                ) {
                    return true
                }
            } else {
                if (SphericalUtil.computeDistanceBetween(
                        latLng,
                        notPlusMarkerLatLngs[index + 1],
                    ) > 1950
                ) {
                    return true
                }
            }
        }
        // An empty outline has no sides and yields false; a single vertex is measured against
        // itself, giving zero.
        return false
    }

    fun planPath(flightPlan: FlightPlan) {
        // A plan switched to its other starting waypoint (FlightPlanHelper.switchStartingWaypoint)
        // flies the same passes from the far end.
        val gridPoints =
            computePath(flightPlan.altitudeOffset, flightPlan.azimuth.toDouble(), flightPlan.margin)
                .let { if (flightPlan.missionRunsForwards) it.reversed() else it }
        // outlineLatLngs receives the ordered grid points, not the outline vertices, and
        // applyTerrainFollow reads that value back.
        flightPlan.outlineLatLngs = gridPoints
        // Indices 0, 2, 4… get midpoint true, so the first point of each two-point pass is
        // flagged.
        flightPlan.gridSegments = gridPoints.mapIndexed { index, latLng ->
            PathPoint(
                flightPlan.altitude.toDouble(),
                latLng,
                midpoint = index % 2 == 0,
            )
        }.toList()
        if (flightPlan.shouldHaveCrossHatch) {
            // The sum can exceed 360, for example 300 + 90 = 390, which computePath's else branch
            // handles as a west sweep with heading 30; the cross-hatch is never reversed.
            val crossHatchPoints = computePath(
                flightPlan.altitudeOffset,
                flightPlan.azimuth + ninetyDegrees,
                flightPlan.margin,
            )
            flightPlan.crossHatchLatLngs = crossHatchPoints
            flightPlan.crossHatchSegments = crossHatchPoints.mapIndexed { index, latLng ->
                PathPoint(
                    flightPlan.altitude.toDouble(),
                    latLng,
                    midpoint = index % 2 == 0,
                )
            }.toList()
        }
        applyTerrainFollow(flightPlan = flightPlan)
    }

    fun applyTerrainFollow(flightPlan: FlightPlan) {
        // Tiles are built from outlineLatLngs as currently stored, so calling this on its own uses
        // whatever planPath last wrote there.
        if (flightPlan.enableTerrainFollow) {
            terrainFollowHelper.prepareTiles(
                flightPlanContourPolygon = flightPlan.outlineLatLngs,
            )
        }
    }

    private val twoSeventy = 270.0
    private fun computePath(
        altitudeOffset: Float,
        azimuth: Double,
        margin: Double,
    ): List<LatLng> {
        // Reduces the azimuth to a heading within its quadrant, for example 135 gives an east
        // sweep with heading 45 and 200 gives a west sweep with heading 20.
        val lines = when {
            azimuth < ninetyDegrees -> buildWestSweep(spacing = altitudeOffset, heading = azimuth)
            azimuth < 180 -> buildEastSweep(
                spacing = altitudeOffset,
                heading = azimuth - ninetyDegrees,
            )
            azimuth < twoSeventy ->
                buildWestSweep(
                    spacing = altitudeOffset,
                    heading = azimuth - 180,
                )
            azimuth < 360 ->
                buildEastSweep(spacing = altitudeOffset, heading = azimuth - twoSeventy)
            else ->
                buildWestSweep(spacing = altitudeOffset, heading = azimuth - 360)
        }
        val sides = buildSegments()
        // Crossings come in pairs per sweep line, ordered by side index rather than by position
        // along the line.
        val intersections = collectIntersections(sides = sides, lines = lines) as ArrayList<LatLng>
        swapEveryFourth(intersections)
        // Side i starts at vertex i + 1 (the last side at vertex 0), so this is the outline
        // rotated by one vertex, which describes the same polygon for the containment checks.
        val points = sides.map {
            it.point1
        }
        return offsetPointsOutside(
            gridPoints = intersections,
            margin = margin,
            heading = azimuth,
            outlinePoints = points,
        )
    }

    private fun buildWestSweep(spacing: Float, heading: Double): List<Line> {
        val lines = mutableListOf<Line>()
        // Lines are shifted east by step, so the perpendicular gap between them is step ×
        // cos(heading) = spacing; at heading 60 the step is twice the spacing.
        val step = spacing / cos(Math.toRadians(heading))

        val southEastCorner = findSouthEastCorner()
        val northwestCorner = findNorthWestCorner()
        // Starts at the northernmost latitude and the westernmost longitude, each pushed out by
        // epsilon.
        var sweepStart = LatLng(southEastCorner.latitude, northwestCorner.longitude)
        val southWestCorner = findSouthWestCorner()
        val southWest = LatLng(southWestCorner.latitude, northwestCorner.longitude)
        val northEastCorner = findNorthEastCorner()
        val southEast = LatLng(southWestCorner.latitude, northEastCorner.longitude)
        // The first line runs on bearing 180 + heading, and its length is divided by cos(heading)
        // so its north-south reach matches the box height.
        var sweepEnd = SphericalUtil.computeOffset(
            sweepStart,
            SphericalUtil.computeDistanceBetween(
                southWest,
                sweepStart,
            ) / cos(Math.toRadians(heading)),
            180 + heading,
        )
        var traveled = 0.0
        // Lines keep moving east until they have covered the distance from the first line's
        // southern end to the box's southeast point.
        val breakoutDistance = SphericalUtil.computeDistanceBetween(sweepEnd, southEast)
        while (traveled < breakoutDistance) {
            val line = Line(point1 = sweepStart, point2 = sweepEnd)
            lines.add(line)
            sweepEnd = SphericalUtil.computeOffset(sweepEnd, step, 90.0)
            sweepStart = SphericalUtil.computeOffset(sweepStart, step, 90.0)
            traveled += step
        }
        return lines
    }

    private fun buildEastSweep(spacing: Float, heading: Double): List<Line> {
        val lines = mutableListOf<Line>()
        // As heading approaches 90, cos approaches zero, so both step and line length grow without
        // bound.
        val step = spacing / cos(Math.toRadians(heading))

        val southEastCorner = findSouthEastCorner()
        val northwestCorner = findNorthWestCorner()
        // The northwest corner of the enlarged box, used only as the stopping reference.
        val sweepLimit = LatLng(southEastCorner.latitude, northwestCorner.longitude)
        val southWestCorner = findSouthWestCorner()
        var sweepStart = LatLng(southWestCorner.latitude, northwestCorner.longitude)
        val northEastCorner = findNorthEastCorner()
        val southEast = LatLng(southWestCorner.latitude, northEastCorner.longitude)
        // The first line leaves the southwest corner on bearing 90 + heading, with its length
        // stretched by 1 / cos(heading) to span the box width.
        var sweepEnd = SphericalUtil.computeOffset(
            sweepStart,
            SphericalUtil.computeDistanceBetween(
                sweepStart,
                southEast,
            ) / cos(Math.toRadians(heading)),
            90 + heading,
        )
        var traveled = 0.0
        // The limit is measured from the first line's far end to the northwest corner, and lines
        // move north by step until it is reached.
        val breakoutDistance = SphericalUtil.computeDistanceBetween(sweepEnd, sweepLimit)
        while (traveled < breakoutDistance) {
            val line = Line(point1 = sweepStart, point2 = sweepEnd)
            lines.add(line)
            sweepEnd = SphericalUtil.computeOffset(sweepEnd, step, 0.0)
            sweepStart = SphericalUtil.computeOffset(sweepStart, step, 0.0)
            traveled += step
        }
        return lines
    }

    // Moves points lying on the outline outwards by the margin along the sweep heading
    private fun offsetPointsOutside(
        gridPoints: ArrayList<LatLng>,
        margin: Double,
        heading: Double,
        outlinePoints: List<LatLng>,
    ): List<LatLng> {
        val marginAdjustedPoints = mutableListOf<LatLng>()
        gridPoints.forEach { point ->
            val testPositive = SphericalUtil.computeOffset(point, 1.0, heading)
            val testNegative = SphericalUtil.computeOffset(point, 1.0, 180 + heading)
            val positiveIsOutside = !PolyUtil.containsLocation(testPositive, outlinePoints, true)
            val negativeIsOutside = !PolyUtil.containsLocation(testNegative, outlinePoints, true)
            val marginPositive = SphericalUtil.computeOffset(point, margin, heading)
            val marginNegative =
                SphericalUtil.computeOffset(point, margin, 180 + heading)
            // For example, with heading 90 on a west edge, the eastern probe is inside and the
            // western one outside, so the point moves margin meters toward 270.
            when {
                positiveIsOutside && !negativeIsOutside -> {
                    marginAdjustedPoints.add(marginPositive)
                }
                negativeIsOutside && !positiveIsOutside -> {
                    marginAdjustedPoints.add(marginNegative)
                }
                else -> {
                    // A point with both or neither probe outside is kept unchanged.
                    marginAdjustedPoints.add(point)
                }
            }
        }
        return marginAdjustedPoints
    }

    private fun collectIntersections(sides: List<Line>, lines: List<Line>): List<LatLng> {
        val intersections = mutableListOf<LatLng>()
        // The count only resets once two crossings have been collected
        var count = 0
        // The label belongs to the outer lambda, so return@inner skips the remaining sides and
        // moves on to the next sweep line. For a concave outline, only the first two crossings in
        // side order are kept.
        lines.forEach inner@{ sweepLine ->
            sides.forEach { side ->
                if (segmentsIntersect(sweepLine, side)) {
                    count++
                    intersections.add(intersectionPoint(sweepLine, side))
                    if (count == 2) {
                        count = 0
                        return@inner
                    }
                }
            }
        }
        return intersections
    }

    // When both longitudes lie beyond +-90 degrees, negative ones are shifted by 360
    // so a segment crossing the antimeridian stays continuous
    private fun normalizeLongitudes(first: Double, second: Double): List<Double>? {
        // For example, 170 and -170 become 170 and 190, a span of 20 degrees instead of 340.
        if (abs(first) > ninetyDegrees && abs(second) > ninetyDegrees) {
            val normalized = mutableListOf<Double>()
            if (first > 0) normalized.add(first) else normalized.add(first + 360)
            if (second > 0) normalized.add(second) else normalized.add(second + 360)
            return normalized
        }
        return null
    }

    /**
     * Treats longitude as x and latitude as y and solves the flat line intersection. The
     * denominator is zero only for parallel lines, which segmentsIntersect excludes before this is
     * called.
     */
    private fun intersectionPoint(a: Line, b: Line): LatLng {
        var x1 = a.point1.longitude
        val y1 = a.point1.latitude
        var x2 = a.point2.longitude
        val y2 = a.point2.latitude
        normalizeLongitudes(x1, x2)?.let {
            x1 = it[0]
            x2 = it[1]
        }
        var x3 = b.point1.longitude
        val y3 = b.point1.latitude
        var x4 = b.point2.longitude
        val y4 = b.point2.latitude
        normalizeLongitudes(x3, x4)?.let {
            x3 = it[0]
            x4 = it[1]
        }
        // parameter along the first line where it meets the second one
        val t = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) /
            ((y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1))
        val latitude = y1 + (y2 - y1) * t
        var longitude = x1 + t * (x2 - x1)
        // Maps a shifted result back into range, for example 190 becomes -170.
        if (longitude >= 180) {
            longitude -= 360
        }
        return LatLng(latitude, longitude)
    }

    // Reverses every second pair of points so consecutive passes run in opposite directions
    private fun swapEveryFourth(points: ArrayList<LatLng>) {
        // Swaps indices 2 and 3, 6 and 7, and so on. For example, [a0, a1, b0, b1, c0, c1] becomes
        // [a0, a1, b1, b0, c0, c1]. The list is changed in place.
        var forcedSwapIndex = 2
        points.forEachIndexed { index, latLng ->
            if (index == forcedSwapIndex && index != points.size - 1) {
                val swap = points[index]
                points[index] = points[index + 1]
                points[index + 1] = swap
                forcedSwapIndex += 4
            }
        }
    }

    /**
     * A cross-product orientation test on the lon/lat plane.
     */
    private fun segmentsIntersect(a: Line, b: Line): Boolean {
        val y1 = a.point1.latitude
        var x1 = a.point1.longitude
        val y2 = a.point2.latitude
        var x2 = a.point2.longitude
        normalizeLongitudes(x1, x2)?.let {
            x1 = it[0]
            x2 = it[1]
        }
        val y3 = b.point1.latitude
        var x3 = b.point1.longitude
        val y4 = b.point2.latitude
        var x4 = b.point2.longitude
        normalizeLongitudes(x3, x4)?.let {
            x3 = it[0]
            x4 = it[1]
        }
        // each segment's end points must lie strictly on opposite sides of the other segment
        val d1 =
            (x4 - x3) * (y1 - y3) -
                (y4 - y3) * (x1 - x3)
        val d2 =
            (x4 - x3) * (y2 - y3) -
                (y4 - y3) * (x2 - x3)
        val d3 = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1)
        val d4 = (x2 - x1) * (y4 - y1) - (y2 - y1) * (x4 - x1)

        // The strict comparison means a segment that only touches or runs along the other, giving
        // a zero product, is not counted as crossing.
        return d1 * d2 < 0 && d3 * d4 < 0
    }

    /**
     * Builds one side per vertex, from the next vertex back to the current one, closing from
     * vertex 0 to the last.
     */
    private fun buildSegments(): List<Line> {
        val sides = mutableListOf<Line>()
        val points = notPlusMarkerLatLngs
        for ((index, point) in points.withIndex()) {
            val line: Line = if (index == points.size - 1) {
                Line(points[0], points[index])
            } else {
                Line(points[index + 1], points[index])
            }
            sides.add(line)
        }
        return sides
    }

    /**
     * Returns the southernmost vertex moved south by epsilon. The bounds are used only to find the
     * extreme latitude.
     */
    private fun findSouthWestCorner(): LatLng {
        val builder = LatLngBounds.builder()
        val latLngs = notPlusMarkerLatLngs
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        val bounds = builder.build()
        // Matches by exact equality, returning the first vertex that sits at the bound.
        latLngs.forEach { latLng ->
            if (latLng.latitude == bounds.southwest.latitude) {
                return LatLng(latLng.latitude - epsilon, latLng.longitude)
            }
        }
        // The fallback picks the minimum over shifted copies. An empty outline has no corner and
        // ends in an exception.
        return notPlusMarkerLatLngs.map { LatLng(it.latitude - epsilon, it.longitude) }.minByOrNull {
            it.latitude
        }!!
    }

    /**
     * Returns the northernmost vertex moved north by epsilon.
     */
    private fun findSouthEastCorner(): LatLng {
        val builder = LatLngBounds.builder()
        val latLngs = notPlusMarkerLatLngs
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        val bounds = builder.build()
        latLngs.forEach { latLng ->
            if (latLng.latitude == bounds.northeast.latitude) {
                return LatLng(latLng.latitude + epsilon, latLng.longitude)
            }
        }
        return notPlusMarkerLatLngs.map { LatLng(it.latitude + epsilon, it.longitude) }.maxByOrNull {
            it.latitude
        }!!
    }

    /**
     * Returns the westernmost vertex moved west by epsilon.
     */
    private fun findNorthWestCorner(): LatLng {
        val builder = LatLngBounds.builder()
        val latLngs = notPlusMarkerLatLngs
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        val bounds = builder.build()
        latLngs.forEach { latLng ->
            if (latLng.longitude == bounds.southwest.longitude) {
                return LatLng(latLng.latitude, latLng.longitude - epsilon)
            }
        }
        return notPlusMarkerLatLngs.map { LatLng(it.latitude, it.longitude - epsilon) }.minByOrNull {
            it.longitude
        }!!
    }

    /**
     * Returns the easternmost vertex moved east by epsilon.
     */
    private fun findNorthEastCorner(): LatLng {
        val builder = LatLngBounds.builder()
        val latLngs = notPlusMarkerLatLngs
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        val bounds = builder.build()
        latLngs.forEach { latLng ->
            if (latLng.longitude == bounds.northeast.longitude) {
                return LatLng(latLng.latitude, latLng.longitude + epsilon)
            }
        }
        return notPlusMarkerLatLngs.map { LatLng(it.latitude, it.longitude + epsilon) }.maxByOrNull {
            it.longitude
        }!!
    }

    /**
     * A straight segment between two points. For outline sides, point1 is the later vertex and
     * point2 the earlier one.
     */
    data class Line(
        val point1: LatLng,
        val point2: LatLng,
    )
}
