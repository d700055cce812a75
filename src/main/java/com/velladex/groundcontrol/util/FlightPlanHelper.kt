package com.velladex.groundcontrol.util

import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.GridFlightCameraDirection
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.PathPoint
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import com.velladex.groundcontrol.util.terrain.TerrainFollowHelper
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.floor
import kotlin.math.tan

/**
 * Collection of flight plan helper functions to normalize, update points/segments, etc.
 * Injects a [TerrainFollowHelper] for point elevation lookup.
 */
class FlightPlanHelper {

    @Inject
    lateinit var terrainFollowHelper: TerrainFollowHelper

    /**
     * Injection runs in init so terrainFollowHelper is set before any method runs; reading a
     * lateinit field before it is assigned throws UninitializedPropertyAccessException.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Real world size in meters covered by one image
     */
    data class ImageSize(val width: Double, val height: Double) {
        override fun toString(): String = "RealWorldImageSize(width=$width, height=$height)"
    }

    /**
     * Normalizes the flight plan's point lists and regenerates its paths
     */
    fun normalizePoints(flightPlan: FlightPlan) {
        if (flightPlan.outlineLatLngs.isNotEmpty()) {
            // Copy the points into plain lists
            flightPlan.outlineLatLngs = flightPlan.outlineLatLngs.toList()
            // The cross hatch corners are copied only when the outline has corners, even if the
            // cross hatch list itself is not empty.
            flightPlan.crossHatchLatLngs = flightPlan.crossHatchLatLngs.toList()
        }
        if (flightPlan.gridSegments.isNotEmpty()) {
            flightPlan.gridSegments = flightPlan.gridSegments.toList().toMutableList()
            flightPlan.crossHatchSegments = flightPlan.crossHatchSegments.toList().toMutableList()
        }

        regeneratePoints(flightPlan)
    }

    /**
     * Sets the creation date (if unset) and the last modified date, then validates the plan
     */
    fun applyDefaultName(flightPlan: Mission) {
        // dateCreated is set only once; later calls keep it and only move dateLastModified.
        if (TextUtils.isEmpty(flightPlan.dateCreated)) {
            flightPlan.dateCreated = DateUtils.formatNowDate()
        }
        flightPlan.dateLastModified = DateUtils.formatNowDate()
        // validate runs after both dates are set, so it sees them.
        flightPlan.validate()
    }

    /**
     * Resets shootPoints and pathPoints for a flight plan
     * Uses Google map utility SphericalUtil functions to compute relative heading offsets for each shootPoint from the
     * flight plan polygon corners. Uses the computed heading offsets to create an arraylist of each shoot point.
     */
    fun regeneratePoints(flightPlan: FlightPlan) {
        val isEnabled = flightPlan.enableTerrainFollow
        // Passing null turns off every elevation lookup in generatePoints. Shoot points come out
        // the same either way; only the path points change.
        val helper: TerrainFollowHelper? = if (isEnabled) terrainFollowHelper else null

        if (flightPlan.shouldHaveCrossHatch) {
            val (shootPoints, pathPoints) = generatePoints(
                flightPlan.crossHatchLatLngs,
                flightPlan.distanceForImageCapture,
                flightPlan.altitude,
                helper,
                flightPlan.terrainFollowThreshold)

            // Shoot points are kept while the plan is in progress, so a trimmed or resumed list
            // (see trimPoints) is not overwritten. Segments are always rebuilt.
            if (!flightPlan.inProgress) {
                flightPlan.crossHatchShootPoints = shootPoints
            }

            flightPlan.crossHatchSegments = pathPoints
        }

        val (shootPoints, pathPoints) = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude,
            helper,
            flightPlan.terrainFollowThreshold)

        if (!flightPlan.inProgress) {
            flightPlan.gridShootPoints = shootPoints
        }
        flightPlan.gridSegments = pathPoints
    }

    private fun applyShootPoints(flightPlan: FlightPlan) {
        // With no terrain helper there are no elevation lookups, and the shoot point list is
        // identical to the terrain-follow one.
        val (shootPoints, _) = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude
        )
        flightPlan.gridShootPoints = shootPoints
    }

    /**
     * Takes the polygon corners and returns a pair of ArrayList.
     *   - The [Pair.first] list represents [ShootPoint]'s
     *   - The [Pair.second] list represents [PathPoint]'s
     * @param corners represents vertices of a polygon
     * @param distance apart each photo is to be taken
     * @param altitude of plan
     * @param terrainFollowHelper instance for terrain elevation lookups
     * @param terrainFollowThreshold threshold at which path line segments are tagged as terrain
     *   altitude inflection points.
     */
    private fun generatePoints(
        corners: List<LatLng>,
        distance: Double,
        altitude: Float,
        terrainFollowHelper: TerrainFollowHelper? = null,
        terrainFollowThreshold: Double = 0.0
    ): Pair<ArrayList<ShootPoint>, ArrayList<PathPoint>> {

        val shootPoints = arrayListOf<ShootPoint>()
        val pathPoints = arrayListOf<PathPoint>()

        // currPathDist starts at the plan altitude and is shifted by each recorded elevation
        // change, so it stays relative to the ground at corners[0].
        var currPathDist = altitude.toDouble()
        var prevElevation = 0.0

        if (corners.isNotEmpty() && terrainFollowHelper != null) {
            // Seed the previous elevation with the elevation of the first corner
            prevElevation = terrainFollowHelper.getElevation(corners[0])
        }

        // Corners are read in pairs. An even index shoots along the line to the following odd
        // corner, which becomes an unflagged turn point. A final even corner with no partner is
        // also unflagged.
        corners.forEachIndexed { index, current ->
            // If the index is even, then we are shooting and moving towards the next index on the corners list
            if (index % 2 == 0 && index != corners.size - 1 /* not last segment */) {
                val next = corners[index + 1]
                val distBetween = SphericalUtil.computeDistanceBetween(current, next)
                val heading = SphericalUtil.computeHeading(current, next)

                // Example: a 95 m line at distance 20 gives numPoints 4. The loop runs 0..4
                // inclusive, so flagged points fall at 0, 20, 40, 60 and 80 m.
                val numPoints = floor(distBetween / distance).toInt()

                // Adds the shoot point for taking a photo as well as the point for the line between polygon corners
                val initialPathPoint = PathPoint(currPathDist, current, true)

                var nextPoint = current
                for (i in 0..numPoints) {
                    shootPoints.add(ShootPoint(nextPoint, true))

                    // The last shootPoint needs no further step when it already lies on the next corner
                    if (i != numPoints || !(SphericalUtil.computeDistanceBetween(next, nextPoint) < 1.0)) {
                        // Generate terrain path segments
                        if (terrainFollowHelper != null) {
                            val (segments, dist, elevation) = computeTerrainOffset(
                                location = nextPoint,
                                terrainFollowHelper = terrainFollowHelper,
                                altitudeThreshold = terrainFollowThreshold,
                                prevCurrPathDistance = currPathDist,
                                prevElevation = prevElevation,
                                isBoundary = false,
                                isShooting = true
                            )

                            pathPoints.addAll(segments)
                            currPathDist = dist
                            prevElevation = elevation

                            // If this marking occurs on the first loop, the list is empty - insert base
                            // path point as the initial segment point
                            if (segments.size == 0 && i == 0) {
                                pathPoints.add(initialPathPoint)
                            }
                        }

                        // Add the path point between polygon corners without terrain follow
                        if (terrainFollowHelper == null && i == 0) {
                            pathPoints.add(initialPathPoint)
                        }

                        // The step comes after the sample, so each elevation lookup is at the
                        // point just added as a shoot point.
                        nextPoint = SphericalUtil.computeOffset(nextPoint, distance, heading)
                    }
                }
            } else {
                // Turn points are unflagged. With terrain follow they always produce a path point,
                // since isBoundary is true.
                shootPoints.add(ShootPoint(current, false))

                // Handle edge case corners that are inflection points at the start of terrain follow
                if (terrainFollowHelper != null) {
                    val (segments, dist, elevation) = computeTerrainOffset(
                        location = current,
                        terrainFollowHelper = terrainFollowHelper,
                        altitudeThreshold = terrainFollowThreshold,
                        prevCurrPathDistance = currPathDist,
                        prevElevation = prevElevation,
                        isBoundary = true,
                        isShooting = false
                    )

                    pathPoints.addAll(segments)
                    currPathDist = dist
                    prevElevation = elevation
                }

                // Add the base class terrain path no-flags if terrain follow unchecked
                if (terrainFollowHelper == null) {
                    pathPoints.add(PathPoint(currPathDist, current, false))
                }
            }
        }

        return Pair(shootPoints, pathPoints)
    }

    /**
     * Computes terrain offsets and returns the new path segments, path distance and elevation
     */
    private fun computeTerrainOffset(
        location: LatLng,
        terrainFollowHelper: TerrainFollowHelper,
        altitudeThreshold: Double,
        prevCurrPathDistance: Double,
        prevElevation: Double,
        isBoundary: Boolean,
        isShooting: Boolean
    ): Triple<ArrayList<PathPoint>, Double, Double> {
        var currPathDist = prevCurrPathDistance
        val segments = ArrayList<PathPoint>()

        var elevation = terrainFollowHelper.getElevation(location)
        val diff = elevation - prevElevation

        // Should threshold filter (periphery boundaries are automatically added)
        if (isBoundary || abs(diff) >= altitudeThreshold) {
            currPathDist += diff

            // Insert a start path point
            segments.add(PathPoint(currPathDist, location, isShooting))
        } else {
            // Below the threshold the previous elevation stays the reference
            elevation = prevElevation
        }

        return Triple(segments, currPathDist, elevation)
    }

    /**
     * Computes the max size in meters a camera can cover given aspect ratios and field of view
     */
    fun computeImageSize(camera: Camera, altitude: Float): ImageSize {
        // atan and tan cancel out, so width = altitude * sensorWidth / focalLength. Example:
        // sensor 13.2 and focal length 8.8 (same unit) at altitude 100 give 150 m.
        val horizontalAngle = atan((camera.sensorWidth / (camera.focalLength * 2f)).toDouble())
        val verticalAngle = atan((camera.sensorHeight / (camera.focalLength * 2f)).toDouble())

        return ImageSize(
            width = 2 * altitude * tan(horizontalAngle),
            height = 2 * altitude * tan(verticalAngle)
        )
    }

    /**
     * Applies the overlap flight plan properties per the camera settings and altitude properties
     */
    fun applyOverlap(flightPlan: FlightPlan): Unit = with(flightPlan) {
        // Without a camera the plan is left unchanged.
        val camera = camera ?: return
        val imageSize: ImageSize = computeImageSize(camera, altitude)

        // Lap is a percentage: sideLap 70 leaves 0.3 of the image as new ground.
        val sideProportion = (100.0 - sideLap.toDouble()) / 100
        val frontProportion = (100.0 - frontLap.toDouble()) / 100

        // Perpendicular swaps the image axes. Example: with a 150 x 100 m image, sideLap 70 and
        // frontLap 80, altitudeOffset is 30 and distanceForImageCapture is 30. Otherwise they are
        // 45 and 20.
        if (cameraDirection == GridFlightCameraDirection.PERPENDICULAR.directionName) {
            altitudeOffset = (imageSize.height * sideProportion).toFloat()
            distanceForImageCapture = imageSize.width * frontProportion
        } else {
            altitudeOffset = (imageSize.width * sideProportion).toFloat()
            distanceForImageCapture = imageSize.height * frontProportion
        }
    }

    /**
     * Finds the last reported image ID based on the current flight plan configuration
     * A utility method for resuming image capture transactions
     */
    fun findLastPhotoIndex(flightPlan: FlightPlan): Int {

        // An empty grid list returns 1 without touching the pending state.
        if (flightPlan.gridShootPoints.isEmpty()) {
            return 1
        }

        // Matching below uses exact LatLng equality. It only succeeds while the outline and
        // capture distance still produce the stored points.
        val shootPoints = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude
        ).first.toMutableList()

        val lastPoint = flightPlan.gridShootPoints[flightPlan.gridShootPoints.size - 1]
        // count is taken before the first point may be dropped, so it still includes that point.
        val count = countPhotoPoints(shootPoints)

        // Removes the first shootPoint if it is not flagged for shooting so the counter doesn't get affected
        if (!shootPoints[0].isFlagged) {
            shootPoints.removeAt(0)
        }
        // Comparing latLng of currentPoint with each point and adding a number at each point
        // When we hit the currentPoint at x, then x is the "number" of the last image
        var index = 1
        // index starts at 1 and rises by one for each unflagged point passed before the match, as in
        // findStartPhotoIndex. A plan that ends before its last row is marked pending. If nothing
        // matches, count is returned and the pending state is left as is.
        shootPoints.forEach {
            if (it.latLng == lastPoint.latLng) {
                if (index != count) flightPlan.setPendingState(true, count)
                return index
            }
            if (it.isFlagged) {
                // don't count this point if the shoot point was a straight shot
            } else {
                index++
            }
        }

        return count
    }

    /**
     * Counts only unflagged points, which are the turn points from generatePoints. The photo
     * numbering in this class is built on this count.
     */
    private fun countPhotoPoints(shootPoints: List<ShootPoint>): Int {
        var count = 0
        shootPoints.forEach {
            if (!it.isFlagged) {
                count++
            }
        }
        return count
    }

    /**
     * Counts the number of photos the flight plan will take
     */
    fun countPhotos(flightPlan: FlightPlan): Int {

        // Only flagged points are counted here, across both the cross hatch and grid runs.
        if (flightPlan.shouldHaveCrossHatch) {

            val crossRunPoints = generatePoints(
                flightPlan.crossHatchLatLngs,
                flightPlan.distanceForImageCapture,
                flightPlan.altitude
            ).first

            val crossRunFilteredPoints = arrayListOf<ShootPoint>()

            crossRunPoints.forEach { shootPoint ->
                if (shootPoint.isFlagged) {
                    crossRunFilteredPoints.add(shootPoint)
                }
            }

            val gridRunPoints = generatePoints(
                flightPlan.outlineLatLngs,
                flightPlan.distanceForImageCapture,
                flightPlan.altitude
            ).first

            val gridRunFilteredPoints = arrayListOf<ShootPoint>()

            gridRunPoints.forEach { shootPoint ->
                if (shootPoint.isFlagged) {
                    gridRunFilteredPoints.add(shootPoint)
                }
            }

            return crossRunFilteredPoints.size + gridRunFilteredPoints.size
        }

        val points = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude
        ).first

        val filteredList = arrayListOf<ShootPoint>()

        points.forEach {
            if (it.isFlagged) {
                filteredList.add(it)
            }
        }

        return filteredList.size
    }

    /**
     * Updates the photo count when the plan is changed
     */
    fun updatePhotoCount(flightPlan: FlightPlan) {
        flightPlan.imagesCount = countPhotos(flightPlan)
    }

    /**
     * Computes the spacing ratio clamped to [1, 15]
     */
    fun computeClampedRatio(flightPlan: FlightPlan): Float {
        // No camera returns 0, which skips the clamp. Example: distance 40 over interval 2 gives
        // 20, clamped to 15.
        val camera = flightPlan.camera ?: return 0.0f
        return clampRatio((flightPlan.distanceForImageCapture / camera.imageInterval.toDouble()).toFloat())
    }

    private fun clampRatio(ratio: Float): Float {
        return when {
            ratio > 15.0f -> 15.0f
            ratio < 1.0f -> 1.0f
            else -> ratio
        }
    }

    /**
     * Computes the ground sample distance, gsd, for a specific flight altitude and image specs per camera model
     */
    fun updateGroundSampleDistance(flightPlan: FlightPlan) {
        val imageCamera = flightPlan.camera ?: return
        val imageHeight = computeImageSize(
            camera = imageCamera,
            altitude = flightPlan.altitude
        ).height
        // Stored in crossHatchAngle as meters per pixel, rounded to four decimals; rint rounds
        // halves to even. Example: 100 m over 3648 px gives 0.0274.
        flightPlan.crossHatchAngle = Math.rint(imageHeight / imageCamera.pixelHeight * 10000) / 10000
    }

    /**
     * Finds the 1-based photo number of the first remaining grid shoot point and updates the pending state
     */
    fun findStartPhotoIndex(flightPlan: FlightPlan): Int {

        if (flightPlan.gridShootPoints.isEmpty()) {
            return 1
        }

        val (shootPoints, _) = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude
        )

        val currentPoint = flightPlan.gridShootPoints[0]
        val imageCount = countPhotoPoints(shootPoints)
        // count is 1-based and advances only on unflagged points. Pending is true unless the match
        // is the very first generated point. Returns 1 if no point matches.
        var count = 1

        shootPoints.forEachIndexed { index, shootPoint ->
            if (shootPoint.latLng == currentPoint.latLng) {
                flightPlan.setPendingState(index != 0, imageCount)
                return count
            }
            if (!shootPoint.isFlagged) {
                count++
            }
        }

        return 1
    }

    /**
     * Estimates the photo count from the path length and the spacing of the flight plan
     */
    fun estimatePhotoCount(flightPlan: FlightPlan): Int {
        // Use the default or the override spacing of the flight plan
        val spacing = when {
            flightPlan.isSpacingUnset -> computeClampedRatio(flightPlan)
            else -> flightPlan.spacingOverride
        }

        // Uses the stored shoot points, so a trimmed plan gives a shorter estimate. Points with a
        // null latLng are skipped. Example: 1200 m at spacing 15 gives 80.
        var estimatedDistance = computePathLength(flightPlan.gridShootPoints)

        if (flightPlan.shouldHaveCrossHatch) {
            estimatedDistance = computePathLength(flightPlan.gridShootPoints) + computePathLength(flightPlan.crossHatchShootPoints)
        }

        return (estimatedDistance / spacing).toInt()
    }

    private fun computePathLength(shootPoints: List<ShootPoint>): Double {
        val locations = arrayListOf<LatLng>()
        shootPoints.forEach { point ->
            point.latLng?.let {
                locations.add(it)
            }
        }
        return SphericalUtil.computeLength(locations)
    }

    fun updateFirstPointFlag(flightPlan: FlightPlan) {
        // On a cross hatch segment the pending state is set to true with 0, before the grid list
        // is looked at.
        if (flightPlan.shouldHaveCrossHatch && flightPlan.isOnCrossHatchSegment) {
            flightPlan.setPendingState(true, 0)
            return
        }

        if (flightPlan.gridShootPoints.isEmpty()) {
            flightPlan.setPendingState(false, 0)
            return
        }

        val currentPoint = flightPlan.gridShootPoints[0]

        currentPoint.latLng?.let { currentLatLng ->
            val fullPoints = generatePoints(
                flightPlan.outlineLatLngs,
                flightPlan.distanceForImageCapture,
                flightPlan.altitude
            ).first.toMutableList()
            val fullPhotoCount: Int = countPhotoPoints(fullPoints)
            val storedPhotoCount: Int = countPhotoPoints(flightPlan.gridShootPoints)

            // A different unflagged count means the stored list differs from the full plan, so the
            // plan is pending. Otherwise it is pending only if it no longer starts at the first
            // outline corner. A null latLng leaves the state unchanged.
            if (fullPhotoCount != storedPhotoCount) {
                flightPlan.setPendingState(true, fullPhotoCount)
            } else {
                val isPending = flightPlan.outlineLatLngs[0] != currentLatLng
                flightPlan.setPendingState(isPending, fullPhotoCount)
            }
        }
    }

    /**
     * Trims the grid shoot points of the [FlightPlan] to the photos from [from] to [to].
     * Flagged shoot points are not counted as photos.
     */
    fun trimPoints(flightPlan: FlightPlan, from: Int, to: Int) {
        val generated = generatePoints(
            flightPlan.outlineLatLngs,
            flightPlan.distanceForImageCapture,
            flightPlan.altitude
        )

        val fullSize: Int = countPhotoPoints(generated.first)
        // from and to are 1-based numbers over unflagged points. from 1 with to equal to the full
        // count restores the full list. Example: from 3 drops the first two unflagged points and
        // the flagged points before the second one.
        var missedFront: Int = from - 1
        var missedBack: Int = fullSize - to

        if (missedFront == 0 && missedBack == 0) {
            flightPlan.setPendingState(false, fullSize)
            flightPlan.gridShootPoints = generated.first
            return
        }

        val prunedFront = arrayListOf<ShootPoint>()
        var didPruneMid = false

        var frontIndex = 0
        while (missedFront > 0) {
            val item = generated.first[frontIndex]

            prunedFront.add(item)
            when (!item.isFlagged) {
                true -> missedFront--
                else -> {
                    // Keep removing points on this flagged straight segment
                }
            }
            frontIndex++
        }

        // Remove points from the origin
        generated.first.removeAll(prunedFront)

        // If the front trim empties the list, the plan is returned unchanged, with no pending
        // state set.
        if (generated.first.isEmpty()) {
            // Nothing left to trim
            return
        }

        val prunedBack = arrayListOf<ShootPoint>()
        // Starts at size - 2, so the loop never examines the last point itself.
        var backIndex = generated.first.size - 2

        while (missedBack > 0) {

            val item = generated.first[backIndex]

            prunedBack.add(item)

            when (item.isFlagged) {
                true -> didPruneMid = true
                else -> missedBack--
            }
            backIndex--
        }

        // Re-insert the last point if we're pruning from the middle
        if (didPruneMid) {
            prunedBack.add(0, generated.first[generated.first.size - 1])
        }

        // Remove points from the target
        generated.first.removeAll(prunedBack)

        // Any trim marks the plan pending with the full unflagged count.
        flightPlan.setPendingState(true, fullSize)
        flightPlan.gridShootPoints = generated.first
    }

    /**
     * Starts the plan from the other end of its path: flips the direction flag, reverses the
     * outline and rebuilds the points from it
     */
    fun switchStartingWaypoint(flightPlan: FlightPlan) {
        flightPlan.missionRunsForwards = !flightPlan.missionRunsForwards
        flightPlan.outlineLatLngs = flightPlan.outlineLatLngs.reversed()
        regeneratePoints(flightPlan)
    }

    /**
     * Applies overlap and shoot points to a grid flight plan that has no shoot points yet
     */
    fun initializeFlightPlan(flightPlan: Mission) {
        // Acts only on grid plans with no shoot points, so existing, possibly trimmed, points are
        // kept.
        if (flightPlan !is FlightPlan) return
        if (flightPlan.gridShootPoints.isEmpty()) {
            // Overlap must run first: it sets distanceForImageCapture, which applyShootPoints uses
            // as the spacing.
            applyOverlap(flightPlan)
            applyShootPoints(flightPlan)
        }
    }
}
