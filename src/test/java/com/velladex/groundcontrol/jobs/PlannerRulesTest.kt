/*
 * Checks the grid arithmetic directly, without the UI. planned builds a grid plan, then runs
 * overlap, path planning and point regeneration in that order, each step reading what the previous
 * one set. The assertions turn plan fields back into metres and headings to check spacing, photo
 * counts, margin, direction, crosshatch and row trimming.
 */
package com.velladex.groundcontrol.jobs

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.dji.flightPlan.GridFlightCameraDirection
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.contour.FlightPathPlanner
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The grid rules the planner rests on, on a 200 m square contour at 60 m with the Altum camera. */
class PlannerRulesTest : PlannerTest() {
    private val site = LatLng(39.8170, -89.6500)
    /**
     * A getter, so each use works on a new helper.
     */
    private val helper get() = FlightPlanHelper()

    private fun planned(configure: FlightPlan.() -> Unit = {}): FlightPlan {
        // Defaults are set before configure, so a test's block can override them.
        val plan = gridPlan("Rules", site).apply { altitude = 60f; sideLap = "70"; frontLap = "80"; configure() }
        helper.applyOverlap(plan)
        FlightPathPlanner().apply { setPoints(plan.boundaryPoints) }.planPath(plan)
        helper.regeneratePoints(plan)
        return plan
    }

    /**
     * Path points come in pairs, one pair per row; a lone trailing point is dropped.
     */
    private fun passes(points: List<LatLng>) = points.chunked(2).filter { it.size == 2 }

    /** True when the row runs along [heading] either way. */
    private fun along(row: List<LatLng>, heading: Double) = abs(sin(Math.toRadians(SphericalUtil.computeHeading(row[0], row[1]) - heading))) < 0.02

    /**
     * About 111320 m per degree of longitude at the equator, scaled by the cosine of the latitude.
     */
    private fun eastMetres(a: LatLng, b: LatLng) = (b.longitude - a.longitude) * 111320 * cos(Math.toRadians(a.latitude))

    @Test
    fun overlapSetsPassSpacingAndPhotoDistance() {
        val camera = gridPlan("c", site).camera!!
        val wide = 60 * camera.sensorWidth / camera.focalLength
        val high = 60 * camera.sensorHeight / camera.focalLength
        val plan = planned()
        // 70% sidelap leaves 30% of the width between passes; 80% frontlap leaves 20% of the
        // height between photos.
        assertEquals(wide * 0.3, plan.altitudeOffset.toDouble(), 0.01)
        assertEquals(high * 0.2, plan.distanceForImageCapture, 0.01)
        val across = planned { cameraDirection = GridFlightCameraDirection.PERPENDICULAR.directionName }
        // A perpendicular camera swaps which sensor side sets each distance.
        assertEquals(high * 0.3, across.altitudeOffset.toDouble(), 0.01)
        assertEquals(wide * 0.2, across.distanceForImageCapture, 0.01)
        helper.updateGroundSampleDistance(plan)
        assertEquals(Math.rint(high.toDouble() / camera.pixelHeight * 10000) / 10000, plan.crossHatchAngle, 1e-9)
        assertEquals(plan.distanceForImageCapture.toFloat() / camera.imageInterval, helper.computeClampedRatio(plan), 1e-4f)
        // At 132 m with 20% frontlap the photo distance is long, and the ratio is capped at 15.
        assertEquals(15f, helper.computeClampedRatio(planned { altitude = 132f; frontLap = "20" }))
    }

    @Test
    fun lawnmowerPathCoversContourAtSpacing() {
        val plan = planned()
        val rows = passes(plan.outlineLatLngs)
        assertEquals(plan.getRowCount(), rows.size)
        assertTrue(rows.all { along(it, 0.0) })
        val steps = rows.zipWithNext { a, b -> abs(eastMetres(a[0], b[0])) }
        steps.forEach { assertEquals(plan.altitudeOffset.toDouble(), it, 0.5) }
        // Rows times spacing spans the 200 m square, within one spacing.
        assertEquals(200.0, rows.size * plan.altitudeOffset.toDouble(), plan.altitudeOffset.toDouble())
        val photos = plan.gridShootPoints.count { it.isFlagged }
        // Each row photographs once per full photo distance, plus one. A 200 m row at 9.5 m gives
        // 21 + 1 = 22.
        assertEquals(rows.sumOf { (SphericalUtil.computeDistanceBetween(it[0], it[1]) / plan.distanceForImageCapture).toInt() + 1 }, photos)
        assertEquals(photos, helper.countPhotos(plan))
    }

    @Test
    fun marginDirectionAndCrosshatchReshapeThePath() {
        val plain = planned()
        val margin = planned { margin = 15.0 }
        val length = { p: FlightPlan -> passes(p.outlineLatLngs).map { SphericalUtil.computeDistanceBetween(it[0], it[1]) } }
        // A 15 m margin lengthens every pass by 15 m at each end, 30 m in all.
        length(margin).zip(length(plain)).forEach { (m, p) -> assertEquals(p + 30, m, 0.5) }
        val turned = planned { azimuth = 45 }
        assertTrue(passes(turned.outlineLatLngs).all { along(it, 45.0) })
        val hatched = planned { shouldHaveCrossHatch = true }
        assertTrue(hatched.crossHatchLatLngs.isNotEmpty())
        // Crosshatch rows run east-west, at right angles to the main north-south rows.
        assertTrue(passes(hatched.crossHatchLatLngs).all { along(it, 90.0) })
        // Crosshatch photos add to the plain plan's count.
        assertEquals(helper.countPhotos(plain) + hatched.crossHatchShootPoints.count { it.isFlagged }, helper.countPhotos(hatched))
    }

    @Test
    fun rowTrimmingIsReadBackAndOnlyATrimmedPlanIsPending() {
        val plan = planned()
        val rows = plan.getRowCount()
        // An untrimmed plan starts at row 1, ends at the last row and is not pending.
        assertEquals(1, helper.findStartPhotoIndex(plan))
        assertEquals(rows, helper.findLastPhotoIndex(plan))
        assertFalse(plan.inProgress)
        // Trims off the first and last rows, which marks the plan in progress.
        helper.trimPoints(plan, 2, rows - 1)
        assertEquals(2, helper.findStartPhotoIndex(plan))
        assertEquals(rows - 1, helper.findLastPhotoIndex(plan))
        assertTrue(plan.inProgress)
        // Trimming back to the full range clears the pending state.
        helper.trimPoints(plan, 1, rows)
        assertEquals(rows, helper.findLastPhotoIndex(plan))
        assertFalse(plan.inProgress)
    }
}
