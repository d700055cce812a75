/*
 * Builds new grid flights in the planner and checks what each step does to the plan and the map.
 * The grid path is checked against altitude, overlap, a dragged corner and crosshatch. Terrain
 * follow must lift the path from fetched elevation, or report failure when the tile server is
 * unreachable. drag turns coordinates into screen points through the map's own projection and
 * replays a finger gesture on the map widget.
 */
package com.velladex.groundcontrol.jobs

import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressDialogFragment
import com.velladex.groundcontrol.ui.dialog.TerrainFollowDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightAdvancedSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight.GridFlightSettingsFragment
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlannerNewFlightTest : PlannerTest() {
    /** A new grid flight named, given a camera and placed by address: the grid is laid around the found place. */
    @Test
    fun newGridFlightPlacedByAddress() {
        // Opened away from the target place, so the camera move after the search can be seen.
        openPlanner(39.7000, -89.7000)
        val location = newFlight(R.id.choose_grid, "Tower field")
        location.address.setText("1200 North Grand Avenue")
        location.searchButton.performClick()
        idle()
        // The place the search resolves this address to; the camera must move there.
        val found = LatLng(39.817, -89.65)
        assertEquals(found.latitude, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(found.longitude, map.cameraPosition.target.longitude, 1e-6)
        location.nextButton.performClick()
        idle()
        assertTrue(panel() is GridFlightSettingsFragment)
        val plan = planner.flightPlansManager.getCurrentMission() as FlightPlan
        assertEquals("Tower field", plan.missionName)
        assertEquals("MicaSense Altum", plan.camera!!.name)
        // Bounds of all contour points. Their centre must lie within 1e-4 degrees, roughly 11 m,
        // of the found place.
        val bounds = LatLngBounds.builder().apply { plan.boundaryPoints.forEach { include(it.latLng!!) } }.build()
        assertEquals(found.latitude, bounds.center.latitude, 1e-4)
        assertEquals(found.longitude, bounds.center.longitude, 1e-4)
        assertTrue(plan.gridShootPoints.size > 4)
    }


    /** Presses the map at [at], moves to [to] and lets go, as a finger dragging a contour corner. */
    fun drag(at: LatLng, to: LatLng) {
        val from = map.projection.toScreenLocation(at)
        val end = map.projection.toScreenLocation(to)
        // Pressed at the start point, moved straight to the end and released there, with nothing
        // in between.
        for ((action, p) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to end, MotionEvent.ACTION_UP to end)) {
            planner.mapWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x.toFloat(), p.y.toFloat(), 0))
        }
        // Lets the contour and path recompute after the gesture.
        idle(300)
    }

    /** A grid placed by coordinates; its lawnmower path follows the contour, the overlaps, the altitude and crosshatch. */
    @Test
    fun gridPathFollowsContourAndSettings() {
        openPlanner(39.7000, -89.7000)
        newFlightAt(R.id.choose_grid, "Quarry", 39.8170, -89.6500)
        val settings = panel() as GridFlightSettingsFragment
        val plan = planner.flightPlansManager.getCurrentMission() as FlightPlan
        val camera = plan.camera!!
        // Ground footprint along one sensor side: altitude × sensor side ÷ focal length.
        val footprint = { side: Float -> plan.altitude * side / camera.focalLength }
        assertEquals(80f, plan.altitude)
        // Pass spacing is the width footprint times the part not overlapped. With 70% sidelap, 30%
        // of the footprint separates passes.
        assertEquals(footprint(camera.sensorWidth) * (100 - plan.sideLap.toInt()) / 100, plan.altitudeOffset, 0.01f)
        val passes = plan.outlineLatLngs.size
        // The field takes feet: 131.2336 × 0.3048 = 40 m.
        type(settings.altitudeValue, "131.2336")
        assertEquals(40f, plan.altitude, 0.001f)
        // The photo distance follows the height footprint and front overlap the same way.
        assertEquals(footprint(camera.sensorHeight) * (100 - plan.frontLap.toInt()) / 100.0, plan.distanceForImageCapture, 0.01)
        // Halving the altitude halves the spacing, so roughly twice as many path points, give or
        // take four.
        assertEquals(2.0 * passes, plan.outlineLatLngs.size.toDouble(), 4.0)
        // Less sidelap widens the spacing, so the path ends with fewer points than at the start.
        type(settings.sidelapValue, "20")
        assertTrue(plan.outlineLatLngs.size < passes)
        val spacing = plan.altitudeOffset
        val corner = plan.boundaryPoints.first { !it.isFlagged }.latLng!!
        // 150 m further out along the heading from the grid centre through this corner, so the
        // contour grows.
        val outward = SphericalUtil.computeOffset(corner, 150.0, SphericalUtil.computeHeading(LatLng(39.817, -89.65), corner))
        val before = plan.imagesCount
        drag(corner, outward)
        // A boundary point within 2 m of the drop point shows the corner followed the finger.
        assertTrue(plan.boundaryPoints.any { SphericalUtil.computeDistanceBetween(it.latLng, outward) < 2 })
        assertTrue(plan.imagesCount > before)
        // A larger contour adds photos but leaves the pass spacing as it was.
        assertEquals(spacing, plan.altitudeOffset)
        settings.advancedOptions.performClick()
        idle(500)
        val advanced = panel() as GridFlightAdvancedSettingsFragment
        advanced.crosshatchOption.isChecked = true
        idle(300)
        assertTrue(plan.crossHatchLatLngs.isNotEmpty())
        // Some drawn polyline must contain every crosshatch point.
        assertTrue(map.polylines.any { line -> line.points.containsAll(plan.crossHatchSegments.map { it.latLng }) })
    }

    /** Terrain follow fetches elevation tiles from the tile server and lifts the path up the hillside under the grid. */
    @Test
    fun terrainFollowLiftsPathOverHill() {
        openPlanner()
        newFlightAt(R.id.choose_grid, "Hillside", 39.8206, -89.6500)
        val settings = panel() as GridFlightSettingsFragment
        val plan = planner.flightPlansManager.getCurrentMission() as FlightPlan
        // Before terrain follow, all segments share one height.
        assertEquals(1, plan.gridSegments.map { it.distance }.distinct().size)
        settings.trainFollowButton.performClick()
        idle(300)
        val dialog = settings.parentFragmentManager.findFragmentByTag("terrain_follow_dialog") as TerrainFollowDialogFragment
        dialog.terrainFollowSwitchCompat.isChecked = true
        // Waits until the progress dialog is gone and heights differ, so the check does not run
        // mid-load.
        idleUntil { planner.supportFragmentManager.fragments.none { it is ProgressDialogFragment } && plan.gridSegments.map { it.distance }.distinct().size > 1 }
        assertEquals(View.VISIBLE, planner.terrainFollowElevationLayout.visibility)
        val heights = plan.gridSegments.map { it.distance }
        // Heights across the grid must span more than 8 m.
        assertTrue(heights.maxOrNull()!! - heights.minOrNull()!! > 8)
    }

    /** Distance limit: a contour side stretched past 1950 m is warned about. */
    @Test
    fun longContourSideIsWarned() {
        openPlanner()
        newFlight(R.id.choose_grid, "Stretched").nextButton.performClick()
        idle()
        val plan = planner.flightPlansManager.getCurrentMission() as FlightPlan
        val corner = plan.boundaryPoints.first { !it.isFlagged }.latLng!!
        // A 1000 m move north gives no warning yet.
        drag(corner, SphericalUtil.computeOffset(corner, 1000.0, 0.0))
        assertTrue(planner.supportFragmentManager.findFragmentByTag("info_dialog") == null)
        // The same corner moves on to 2200 m north of where it started, past the 1950 m limit.
        drag(SphericalUtil.computeOffset(corner, 1000.0, 0.0), SphericalUtil.computeOffset(corner, 2200.0, 0.0))
        val warning = planner.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment
        assertEquals(planner.getString(R.string.too_large_mission), warning.dialogText.text.toString())
    }

    /** Terrain follow with the tile server out of reach: after its retries the planner says the terrain could not be loaded. */
    @Test
    fun terrainFailureIsReported() {
        openPlanner()
        newFlight(R.id.choose_grid, "Offline").nextButton.performClick()
        idle()
        val settings = panel() as GridFlightSettingsFragment
        settings.trainFollowButton.performClick()
        idle(300)
        // The tile server address is read from this property; the current value is kept to restore
        // afterwards.
        val server = System.getProperty("groundcontrol.baseUrl")
        // Binds a free port and closes it at once, so nothing listens there and connections to it
        // fail.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("groundcontrol.baseUrl", "http://127.0.0.1:$closed/")
        try {
            (settings.parentFragmentManager.findFragmentByTag("terrain_follow_dialog") as TerrainFollowDialogFragment).terrainFollowSwitchCompat.isChecked = true
            idleUntil { planner.supportFragmentManager.fragments.any { it is InfoDialogFragment } }
        } finally {
            System.setProperty("groundcontrol.baseUrl", server)
        }
        val shown = planner.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        assertEquals(planner.getString(R.string.terrain_loading_failed), shown.dialogText.text.toString())
        // The progress dialog must have closed once the retries ran out.
        assertTrue(planner.supportFragmentManager.fragments.none { it is ProgressDialogFragment })
    }
}
