/*
 * Tests waypoint flights on the planner. newWaypointFlight walks a new flight to its creation
 * panel at site, and map taps and marker taps then add and select waypoints. panel() follows the
 * navigation panel through settings, actions and list panels. Assertions read the current
 * WaypointMission2 from flightPlansManager, which the UI edits in place, so a waypoint fetched
 * earlier shows later edits. Positions are offsets from site by SphericalUtil: 90° heading is
 * east, 0° is north. Values typed into the altitude, radius and interval fields are read as feet,
 * for example 164.042 ft becomes 50 m.
 */
package com.velladex.groundcontrol.jobs

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType.HOVER
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType.TAKE_PHOTO
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.WaypointFlightCreationFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.AddActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointActionFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointAutoCaptureFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointListFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.WaypointSettingsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action.HoverActionFragment
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PlannerWaypointTest : PlannerTest() {
    private val site = LatLng(39.8170, -89.6500)
    /**
     * For example, east(60.0) is the point 60 m due east of site.
     */
    private fun east(metres: Double) = SphericalUtil.computeOffset(site, metres, 90.0)
    private fun north(metres: Double) = SphericalUtil.computeOffset(site, metres, 0.0)

    /** A new waypoint flight placed by coordinates at [site], on its creation panel. */
    private fun newWaypointFlight(): WaypointFlightCreationFragment {
        openPlanner()
        newFlightAt(R.id.choose_waypoint, "Fence line", site.latitude, site.longitude)
        return panel() as WaypointFlightCreationFragment
    }


    /**
     * The 300 ms wait lets the dialog be added first. last() throws if owner shows no
     * InfoDialogFragment, and the newest one is answered with its second action.
     */
    private fun confirm(owner: androidx.fragment.app.Fragment) {
        idle(300)
        owner.childFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().last().dialogAction2.performClick()
        idle(500)
    }

    /** Waypoints and a POI placed by map taps; one waypoint edited from its marker, then a waypoint deleted from the list. */
    @Test
    fun waypointsPlacedEditedAndDeleted() {
        val creation = newWaypointFlight()
        val plan = planner.flightPlansManager.getCurrentMission() as WaypointMission2
        creation.waypointOption.performClick()
        // The waypoint option must be on, so each tap adds a waypoint: 0, 60 and 120 m east,
        // numbered 1, 2 and 3.
        for (m in listOf(0.0, 60.0, 120.0)) map.performClick(east(m))
        creation.poiOption.performClick()
        // With the POI option on, the tap 40 m north of the middle waypoint adds a POI instead of
        // a waypoint.
        map.performClick(SphericalUtil.computeOffset(east(60.0), 40.0, 0.0))
        idle(300)
        assertEquals(listOf(1, 2, 3), plan.waypoints.map { it.wpNumber })
        assertEquals(1, plan.pois.size)
        // The route line must be drawn through all three waypoints.
        assertTrue(map.polylines.any { it.isVisible && it.points.size >= 3 })
        creation.waypointOption.performClick()
        // Tapping a marker opens that waypoint's settings panel.
        map.performMarkerClick(plan.waypoints[1].marker!!)
        idle(500)
        val settings = panel() as WaypointSettingsFragment
        type(settings.altitudeValue, "164.042")
        type(settings.cornerRadiusValue, "1000")
        settings.poiListContainer.performClick()
        rows(settings.poiList).single().performClick()
        val middle = plan.waypoints[1]
        assertEquals(50f, middle.altitude, 0.01f)
        // 1000 ft is far beyond the limit, so the radius is clamped. The nearer neighbour is 60 m
        // away, and subtracting that end waypoint's 0.2 m and a 0.5 m margin gives 59.3 m.
        assertEquals(60.0 - 0.5 - 0.2, middle.cornerRadius.toDouble(), 0.5)
        assertEquals(plan.pois.single(), middle.poi)
        settings.doneButton.performClick()
        idle(500)
        creation.wpsListButton.performClick()
        idle(500)
        val list = panel() as WaypointListFragment
        // Selecting row 0 and deleting it removes the waypoint at site.
        rows(list.wpList)[0].performClick()
        list.deleteSelectedButton.performClick()
        confirm(list)
        // The remaining waypoints are renumbered from 1, and the old second waypoint, 60 m east,
        // is now first.
        assertEquals(listOf(1, 2), plan.waypoints.map { it.wpNumber })
        assertEquals(60.0, SphericalUtil.computeDistanceBetween(plan.waypoints[0].location, site), 0.5)
    }

    /** Two waypoints make no polygon ring: the pre-flight airspace check gets their own points as the area. */
    @Test
    fun twoWaypointsGiveTheAirspaceCheckTheirPoints() {
        val creation = newWaypointFlight()
        creation.waypointOption.performClick()
        map.performClick(site)
        map.performClick(east(80.0))
        idle(300)
        // getCoordinates returns both points even though two points cannot close a ring; it would
        // throw on null first.
        assertEquals(2, planner.flightPlansManager.getCoordinates()!!.size)
    }

    /** Actions on a waypoint (photo, hover, its edit), auto capture by distance, and waypoints recorded from photos. */
    @Test
    fun actionsAutoCaptureAndRecording() {
        val creation = newWaypointFlight()
        val plan = planner.flightPlansManager.getCurrentMission() as WaypointMission2
        creation.waypointOption.performClick()
        map.performClick(site)
        map.performClick(east(80.0))
        map.performMarkerClick(plan.waypoints[0].marker!!)
        idle(500)
        (panel() as WaypointSettingsFragment).wpActionsButton.performClick()
        idle(500)
        val actions = panel() as AddActionFragment
        actions.addAction.performClick()
        idle(500)
        (panel() as WaypointActionFragment).takePhotoItem.performClick()
        idle(500)
        (panel() as AddActionFragment).addAction.performClick()
        idle(500)
        (panel() as WaypointActionFragment).hoverItem.performClick()
        idle(500)
        (panel() as HoverActionFragment).let { type(it.valueText, "12"); it.addAction.performClick() }
        idle(500)
        val first = plan.waypoints[0]
        // A photo action stores 0, and the 12 s hover is stored in milliseconds as 12000.
        assertEquals(listOf(TAKE_PHOTO.typeName to 0, HOVER.typeName to 12000), first.actions.map { it.actionType to it.value })
        // Row 1 is the hover action, and tapping it reopens the hover panel for editing.
        rows((panel() as AddActionFragment).actionsList)[1].performClick()
        idle(500)
        (panel() as HoverActionFragment).let { type(it.valueText, "99"); it.addAction.performClick() }
        idle(500)
        // The typed 99 s is stored as 30000 ms, so the hover is capped at 30 s.
        assertEquals(30000, first.actions[1].value)
        (panel() as AddActionFragment).title.performClick()
        idle(500)
        (panel() as WaypointSettingsFragment).wpAutoCaptureButton.performClick()
        idle(500)
        val capture = panel() as WaypointAutoCaptureFragment
        capture.distanceOption.performClick()
        type(capture.intervalValue, "50")
        capture.done.performClick()
        idle(500)
        // 50 ft is about 15.24 m, within the 0.5 tolerance of 15. Choosing distance leaves the
        // time interval at 0.
        assertEquals(15f, first.shootPhotoDistanceInterval, 0.5f)
        assertEquals(0f, first.shootPhotoTimeInterval)
        (panel() as WaypointSettingsFragment).doneButton.performClick()
        idle(500)
        // In record mode, the simulated aircraft's photos add waypoints where it is.
        creation.recordOption.performClick()
        Sim.placeAt(site.latitude, site.longitude)
        Sim.powerOn()
        Sim.takeOff()
        // This flies to 50 m north of site at 30 m, and waiting until the aircraft stops makes the
        // photo position exact.
        Sim.flyTo(north(50.0).latitude, north(50.0).longitude, 30.0, 10.0, null)
        idleUntil { !Sim.moving() }
        Sim.aircraft.camera.startShootPhoto(null)
        // The photo is handled asynchronously, so the loop waits until the third waypoint appears.
        idleUntil { plan.waypoints.size > 2 }
        val recorded = plan.waypoints.last()
        assertEquals(3, plan.waypoints.size)
        assertEquals(0.0, SphericalUtil.computeDistanceBetween(recorded.location, north(50.0)), 1.0)
        assertEquals(30f, recorded.altitude, 0.5f)
        assertEquals(TAKE_PHOTO.typeName, recorded.actions.last().actionType)
        // A second photo at the same place, once the camera is free again.
        idleUntil { Sim.aircraft.camera.startShootPhoto(null); ShadowToast.getTextOfLatestToast() != null }
        assertEquals(planner.getString(R.string.too_close_error), ShadowToast.getTextOfLatestToast())
        assertEquals(3, plan.waypoints.size)
    }

    /** Corner radius limits: the ends keep 0.2 m, an inner waypoint is bounded by its nearer neighbour, a selection by its tightest waypoint. */
    @Test
    fun cornerRadiusLimits() {
        val creation = newWaypointFlight()
        val plan = planner.flightPlansManager.getCurrentMission() as WaypointMission2
        creation.waypointOption.performClick()
        // The gaps are 30, 10, 60 and 60 m. The uneven spacing makes the nearer neighbour decide
        // each limit.
        for (m in listOf(0.0, 30.0, 40.0, 100.0, 160.0)) map.performClick(east(m))
        // The selection is cleared first so each marker tap selects only that waypoint. The lambda
        // returns the radius stored after Done.
        val radius = { index: Int, feet: String ->
            planner.flightPlansManager.wpMissionManager.clearSelection()
            map.performMarkerClick(plan.waypoints[index].marker!!)
            idle(500)
            (panel() as WaypointSettingsFragment).let { type(it.cornerRadiusValue, feet); it.doneButton.performClick() }
            idle(500)
            plan.waypoints[index].cornerRadius
        }
        // Index 0 is an end waypoint and keeps 0.2 m whatever is typed.
        assertEquals(0.2f, radius(0, "1000"), 1e-4f)
        // Index 1 at 30 m is 10 m from index 2, which still has 0.2 m, minus the 0.5 m margin.
        assertEquals(10.0 - 0.2 - 0.5, radius(1, "1000").toDouble(), 0.05)
        // Index 3 at 100 m is 60 m from both neighbours, which gives 60 - 0.2 - 0.5 = 59.3.
        assertEquals(60.0 - 0.2 - 0.5, radius(3, "1000").toDouble(), 0.05)
        // This is set last on purpose: index 2 is 10 m from index 1, which now holds 9.3 m,
        // leaving 10 - 9.3 - 0.5 = 0.2.
        assertEquals(10.0 - 9.3 - 0.5, radius(2, "1000").toDouble(), 0.05)
        creation.wpsListButton.performClick()
        idle(500)
        val list = panel() as WaypointListFragment
        // Selecting rows 1 and 3 edits both together.
        rows(list.wpList).let { it[1].performClick(); it[3].performClick() }
        list.editSelectedButton.performClick()
        idle(500)
        type((panel() as WaypointSettingsFragment).cornerRadiusValue, "1000")
        // Index 1 allows 9.3 m and index 3 allows 59.3 m, so the selection gets the smaller limit.
        // Rounding to one decimal absorbs float error.
        assertEquals(listOf(9.3f, 9.3f), listOf(plan.waypoints[1].cornerRadius, plan.waypoints[3].cornerRadius).map { Math.round(it * 10) / 10f })
    }
}
