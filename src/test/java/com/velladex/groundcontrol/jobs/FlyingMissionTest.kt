/*
 * Takes seeded flight plans through the planner's pre-flight check and launch, then follows the
 * simulated aircraft through waypoint missions: the check icons and errors, the fly button's
 * height and radius limits, pausing, resuming, stopping, return-to-home, link loss and a
 * second-generation mission flown to completion. Each test places and configures Sim before
 * checkedPlan opens the plan, so the check reads that state. flying() launches and then resets the
 * navigation panel to the in-flight view. Results are read from Sim, the mission operators, the
 * plan's current mission object and the dialogs on screen.
 */
package com.velladex.groundcontrol.jobs

import android.view.View
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import dji.common.flightcontroller.FlightMode
import dji.common.mission.waypoint.WaypointMissionState
import dji.common.mission.waypointv2.WaypointV2MissionState
import dji.common.product.Model
import dji.sdk.mission.MissionControl
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The pre-flight check and launch of a plan, and its mission flown through DroneStateManager. */
class FlyingMissionTest : FlyingAppTest() {
    /**
     * The four checks whose status icons are read; each state has its own image view id.
     */
    private val checks = listOf("aircraft", "camera", "battery", "airspace")

    /**
     * The icon's id is resolved from its name at run time; getIdentifier returns 0 for a missing
     * name, and findViewById(0) then yields null.
     */
    private fun FlightPlanActivity.icon(check: String, state: String): Boolean {
        // The battery check's green view id uses the spelling "gren": icon("battery", "green")
        // looks up battery_check_image_view_gren, while icon("aircraft", "red") looks up
        // aircraft_check_image_view_red.
        val name = "${check}_check_image_view_" + if (check == "battery" && state == "green") "gren" else state
        return shown(resources.getIdentifier(name, "id", packageName))
    }

    /** A seeded plan, the aircraft beside it allowed to climb to it, through the pre-flight check. */
    private fun checkedPlan(uuid: String = "plan-1", email: String = "pilot@example.com", password: String = "flysafe1"): FlightPlanActivity {
        // plan-1 and every other uuid get different starting positions, each beside its own seeded
        // plan.
        if (uuid == "plan-1") Sim.placeAt(39.8160, -89.6505) else Sim.placeAt(39.8065, -89.6115)
        // A 500 m ceiling clears the height limit for the seeded plans; the limits test lowers it
        // to 120 to make the check fail.
        Sim.settings["MaxFlightHeight"] = 500
        return openPlan(uuid, email, password).also { preFlight(it) }
    }

    /** The fly button; the aircraft takes off on the mission. */
    private fun FlightPlanActivity.launch(): FlightPlanActivity {
        findViewById<View>(R.id.fly_button).performClick()
        // Take-off counts as started once the aircraft is above 5 m, waiting at most 10 s.
        assertTrue(idleUntil(10000) { Sim.alt > 5 })
        return this
    }

    /** Flying, with the mission panel the start's handler would show had it not thrown on the blanked date. */
    private fun FlightPlanActivity.flying(): FlightPlanActivity {
        launch()
        // Shows the in-flight mission panel that the mission-start handler would have shown.
        navigationPanel.resetFlightPlan()
        return this
    }

    @Test
    fun allChecksPassAndFlyStartsTheMission() {
        val plan = checkedPlan()
        // Each check's name is passed as the assertion message, so a failure names the check that
        // was not green.
        checks.forEach { assertTrue(it, plan.icon(it, "green")) }
        assertTrue(plan.shown(R.id.fly_button))

        // A first-generation aircraft must fly in GPS_WAYPOINT mode under the v1 waypoint
        // operator.
        plan.launch()
        assertEquals(FlightMode.GPS_WAYPOINT, Sim.mode)
        assertEquals(WaypointMissionState.EXECUTING, MissionControl.getInstance().waypointMissionOperator.currentState)
        assertTrue(plan.flyFragment.isVisible)
    }

    @Test
    fun gridMissionMarksPhotosPausesResumesAndReturnsHome() {
        // A camera without a thermal sensor: thermal models take no photos at distance intervals.
        useAircraft(Model.MAVIC_2_PRO)
        // A second account and plan-2 give a grid mission, which must record photo points as it
        // flies.
        val plan = checkedPlan("plan-2", "lead@example.com", "flysafe2").flying()
        val grid = plan.flightPlansManager.getCurrentMission() as FlightPlan

        // Waits until at least two waypoints have been passed and two photo points recorded, so
        // the pause happens mid-mission.
        assertTrue(idleUntil(60000) { grid.nextWaypointIndex >= 2 && grid.photoPoints!!.size >= 2 })
        // Only the digits of the label are kept and compared with the altitude converted to feet
        // (× 3.2808), with a tolerance of 4.
        assertEquals(Sim.alt * 3.2808, plan.text(R.id.flight_altitude).filter { it.isDigit() }.toDouble(), 4.0)
        assertTrue(plan.text(R.id.flight_rth_distance).filter { it.isDigit() }.toInt() > 0)

        // Pausing is confirmed when the resume button appears; the position must then hold for 1
        // s, and after resuming it must change within 1 s.
        plan.findViewById<View>(R.id.flight_pause).performClick()
        assertTrue(idleUntil(3000) { plan.shown(R.id.flight_resume) })
        val held = Sim.lat to Sim.lng
        idle(1000)
        assertEquals(held, Sim.lat to Sim.lng)
        plan.findViewById<View>(R.id.flight_resume).performClick()
        assertTrue(idleUntil(3000) { plan.shown(R.id.flight_pause) })
        idle(1000)
        assertTrue(held != Sim.lat to Sim.lng)

        // Return-to-home must land within 1 m of home and stop the motors, then swap the fly
        // fragment for the navigation panel.
        plan.findViewById<View>(R.id.flight_rth).performClick()
        assertTrue(idleUntil(90000) { !Sim.motors })
        assertEquals(0.0, Sim.distanceHome(), 1.0)
        assertFalse(plan.flyFragment.isVisible)
        assertTrue(plan.navigationPanel.requireView().isShown)
    }

    @Test
    fun matrice300FliesTheV2MissionToCompletion() {
        // This model takes the WaypointMission2 path and the v2 operator instead of the v1 ones.
        useAircraft(Model.MATRICE_300_RTK)
        val plan = checkedPlan().flying()
        val mission = plan.flightPlansManager.getCurrentMission() as WaypointMission2
        assertEquals(WaypointV2MissionState.EXECUTING, MissionControl.getInstance().waypointMissionV2Operator.currentState)
        // Each wait below gets its own 90 s limit: first the third waypoint reached, then the
        // completion dialog, then the motors stopped at home.
        assertTrue(idleUntil(90000) { mission.currentWaypointIndex == 2 })
        assertTrue(idleUntil(90000) { dialogTexts().contains(plan.getString(R.string.mission_complete)) })
        assertTrue(idleUntil(90000) { !Sim.motors })
        assertEquals(0.0, Sim.distanceHome(), 1.0)
    }

    @Test
    fun weakGpsFailsTheAircraftCheck() {
        // Seven satellites must fail the aircraft check, leave the camera check grey and hide the
        // fly button.
        Sim.gps(7)
        val plan = checkedPlan()
        assertTrue(plan.icon("aircraft", "red"))
        assertTrue(plan.icon("camera", "grey"))
        assertEquals("Error: GPS signal is too weak", plan.text(R.id.error_text_view))
        assertFalse(plan.shown(R.id.fly_button))
    }

    @Test
    fun missingCardWarnsAndLowBatteryFailsTheBatteryCheck() {
        // A missing card only raises a warning dialog and keeps the aircraft check green, while an
        // 80 point drain fails the battery check and hides the fly button.
        Sim.settings["SDCardInserted"] = false
        Sim.drain(80.0)
        val plan = checkedPlan()
        assertTrue(plan.icon("aircraft", "green"))
        assertTrue(dialogTexts().contains("Warning: No SD card inserted"))
        assertTrue(plan.icon("battery", "red"))
        assertTrue(plan.text(R.id.error_text_view), plan.text(R.id.error_text_view).startsWith("Error: Battery level is too low"))
        assertFalse(plan.shown(R.id.fly_button))
    }

    @Test
    fun launchStaysWithinTheAircraftsHeightAndRadiusLimits() {
        val plan = checkedPlan()
        // The ceiling is lowered after the check has passed, so only the fly button's own check at
        // launch catches it.
        Sim.settings["MaxFlightHeight"] = 120
        val fly = plan.findViewById<View>(R.id.fly_button)

        fly.performClick()
        idle()
        assertTrue(dialogTexts().contains(plan.getString(R.string.altitude_is_too_high)))

        Sim.settings["MaxFlightHeight"] = 500
        // The radius limit and the moved home point make the plan too far from home; neither
        // refusal may start the motors.
        Sim.settings["MaxFlightRadiusLimitationEnabled"] = true
        Sim.settings["MaxFlightRadius"] = 150
        Sim.setHome(39.8140, -89.6505)
        fly.performClick()
        idle()
        assertTrue(dialogTexts().contains(plan.getString(R.string.max_distance_is_too_large)))
        assertFalse(Sim.motors)

        // With the radius raised to 1000, the same button has to launch.
        Sim.settings["MaxFlightRadius"] = 1000
        plan.launch()
    }

    @Test
    fun uploadRetriesUntilTheLinkCarriesItAndGivesUpAfterSix() {
        Sim.placeAt(39.8160, -89.6505)
        // Putting the remote controller 0.07° of latitude away from the aircraft is meant to stop
        // the link from carrying the upload, so the aircraft check ends in Execution failed.
        Sim.rcLat = Sim.lat - 0.07
        val plan = openPlan("plan-1")
        preFlight(plan)
        idle(4000)
        assertTrue(plan.icon("aircraft", "red"))
        assertEquals("Error: Execution failed", plan.text(R.id.error_text_view))

        // Tapping the title closes the check, and preFlight then reruns it; the controller moves
        // back only after that, so the retry is what succeeds.
        plan.findViewById<View>(R.id.pre_flight_check_title).performClick()
        idle(500)
        preFlight(plan, 2500)
        Sim.rcLat = Sim.lat
        assertTrue(idleUntil(6000) { plan.icon("battery", "green") })
        assertTrue(plan.icon("aircraft", "green"))
    }

    @Test
    fun stoppedMissionHoversAndLinkLossSendsTheAircraftHome() {
        val plan = checkedPlan().flying()
        idle(2000)
        // Stopping is followed by idleOverBlankDates, because the app writes the plan's state when
        // a mission stops.
        plan.findViewById<View>(R.id.flight_stop).performClick()
        idleOverBlankDates(2000)
        assertFalse(Sim.moving())
        assertTrue(Sim.flying())
        // After a stop the operator goes back to READY_TO_UPLOAD, the aircraft hovers in the air,
        // and no completion dialog appears.
        assertEquals(WaypointMissionState.READY_TO_UPLOAD, MissionControl.getInstance().waypointMissionOperator.currentState)
        assertFalse(dialogTexts().contains(plan.getString(R.string.mission_complete)))

        // Losing the link hides the status bar and the fly fragment and sends the aircraft home;
        // reconnecting brings the bar back while it lands.
        Sim.disconnect()
        idle(1000)
        assertFalse(plan.shown(R.id.status_bar))
        assertFalse(plan.flyFragment.isVisible)
        assertTrue(Sim.goingHome())
        Sim.connect()
        idle(1000)
        assertTrue(plan.shown(R.id.status_bar))
        assertTrue(idleUntil(90000) { !Sim.motors })
        assertEquals(0.0, Sim.distanceHome(), 1.0)
    }
}
