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

/** Jobs 23 and 24: the pre-flight check and launch of a plan, and its mission flown through DroneStateManager. */
class FlyingMissionTest : FlyingAppTest() {
    private val checks = listOf("aircraft", "camera", "battery", "airspace")

    private fun FlightPlanActivity.icon(check: String, state: String): Boolean {
        val name = "${check}_check_image_view_" + if (check == "battery" && state == "green") "gren" else state
        return shown(resources.getIdentifier(name, "id", packageName))
    }

    /** The seeded waypoint plan beside the pilot, checked, flown from its fly button; the mission panel shown. */
    private fun launchTowerOrbit(): FlightPlanActivity {
        Sim.placeAt(39.8160, -89.6505)
        Sim.settings["MaxFlightHeight"] = 500
        val plan = openPlan("plan-1")
        preFlight(plan)
        plan.findViewById<View>(R.id.fly_button).performClick()
        assertTrue(idleUntil(10000) { Sim.alt > 5 })
        // The mission start's handler throws on the blanked date before it shows the mission panel.
        plan.navigationPanel.resetFlightPlan()
        return plan
    }

    @Test
    fun job23_allChecksPassAndFlyStartsTheMission() {
        Sim.placeAt(39.8160, -89.6505)
        Sim.settings["MaxFlightHeight"] = 500
        val plan = openPlan("plan-1")
        preFlight(plan)
        checks.forEach { assertTrue(it, plan.icon(it, "green")) }
        assertTrue(plan.shown(R.id.fly_button))

        plan.findViewById<View>(R.id.fly_button).performClick()
        assertTrue(idleUntil(10000) { Sim.alt > 5 })
        assertEquals(FlightMode.GPS_WAYPOINT, Sim.mode)
        assertEquals(WaypointMissionState.EXECUTING, MissionControl.getInstance().waypointMissionOperator.currentState)
        assertTrue(plan.flyFragment.isVisible)
    }

    @Test
    fun job24_gridMissionMarksPhotosPausesResumesAndReturnsHome() {
        // A camera without a thermal sensor: thermal models take no photos at distance intervals.
        useAircraft(Model.MAVIC_2_PRO)
        Sim.placeAt(39.8065, -89.6115)
        Sim.settings["MaxFlightHeight"] = 500
        val plan = openPlan("plan-2", "lead@example.com", "flysafe2")
        preFlight(plan)
        plan.findViewById<View>(R.id.fly_button).performClick()
        assertTrue(idleUntil(10000) { Sim.alt > 5 })
        plan.navigationPanel.resetFlightPlan()
        val grid = plan.flightPlansManager.getCurrentMission() as FlightPlan

        assertTrue(idleUntil(60000) { grid.nextWaypointIndex >= 2 && grid.photoPoints!!.size >= 2 })
        assertTrue(plan.text(R.id.flight_altitude).isNotEmpty())

        plan.findViewById<View>(R.id.flight_pause).performClick()
        assertTrue(idleUntil(3000) { plan.shown(R.id.flight_resume) })
        val held = Sim.lat to Sim.lng
        idle(1000)
        assertEquals(held, Sim.lat to Sim.lng)
        plan.findViewById<View>(R.id.flight_resume).performClick()
        assertTrue(idleUntil(3000) { plan.shown(R.id.flight_pause) })
        idle(1000)
        assertTrue(held != Sim.lat to Sim.lng)

        plan.findViewById<View>(R.id.flight_rth).performClick()
        assertTrue(idleUntil(90000) { !Sim.motors })
        assertEquals(0.0, Sim.distanceHome(), 1.0)
        assertFalse(plan.flyFragment.isVisible)
        assertTrue(plan.navigationPanel.requireView().isShown)
    }

    @Test
    fun job24_matrice300FliesTheV2MissionToCompletion() {
        useAircraft(Model.MATRICE_300_RTK)
        val plan = launchTowerOrbit()
        val mission = plan.flightPlansManager.getCurrentMission() as WaypointMission2
        assertEquals(WaypointV2MissionState.EXECUTING, MissionControl.getInstance().waypointMissionV2Operator.currentState)
        assertTrue(idleUntil(90000) { mission.currentWaypointIndex == 2 })
        assertTrue(idleUntil(90000) { dialogTexts().contains(plan.getString(R.string.mission_complete)) })
        assertTrue(idleUntil(90000) { !Sim.motors })
        assertEquals(0.0, Sim.distanceHome(), 1.0)
    }

    @Test
    fun weakGpsFailsTheAircraftCheck() {
        Sim.placeAt(39.8160, -89.6505)
        Sim.gps(7)
        val plan = openPlan("plan-1")
        preFlight(plan)
        assertTrue(plan.icon("aircraft", "red"))
        assertTrue(plan.icon("camera", "grey"))
        assertEquals("Error: GPS signal is too weak", plan.text(R.id.error_text_view))
        assertFalse(plan.shown(R.id.fly_button))
    }

    @Test
    fun missingCardWarnsAndLowBatteryFailsTheBatteryCheck() {
        Sim.placeAt(39.8160, -89.6505)
        Sim.settings["SDCardInserted"] = false
        Sim.drain(80.0)
        val plan = openPlan("plan-1")
        preFlight(plan)
        assertTrue(plan.icon("aircraft", "green"))
        assertTrue(dialogTexts().contains("Warning: No SD card inserted"))
        assertTrue(plan.icon("battery", "red"))
        assertTrue(plan.text(R.id.error_text_view), plan.text(R.id.error_text_view).startsWith("Error: Battery level is too low"))
        assertFalse(plan.shown(R.id.fly_button))
    }

    @Test
    fun launchStaysWithinTheAircraftsHeightAndRadiusLimits() {
        Sim.placeAt(39.8160, -89.6505)
        val plan = openPlan("plan-1")
        preFlight(plan)
        val fly = plan.findViewById<View>(R.id.fly_button)

        fly.performClick()
        idle()
        assertTrue(dialogTexts().contains(plan.getString(R.string.altitude_is_too_high)))

        Sim.settings["MaxFlightHeight"] = 500
        Sim.settings["MaxFlightRadiusLimitationEnabled"] = true
        Sim.settings["MaxFlightRadius"] = 150
        Sim.setHome(39.8140, -89.6505)
        fly.performClick()
        idle()
        assertTrue(dialogTexts().contains(plan.getString(R.string.max_distance_is_too_large)))
        assertFalse(Sim.motors)

        Sim.settings["MaxFlightRadius"] = 1000
        fly.performClick()
        assertTrue(idleUntil(10000) { Sim.alt > 5 })
    }

    @Test
    fun uploadRetriesUntilTheLinkCarriesItAndGivesUpAfterSix() {
        Sim.placeAt(39.8160, -89.6505)
        Sim.rcLat = Sim.lat - 0.07
        val plan = openPlan("plan-1")
        preFlight(plan)
        idle(4000)
        assertTrue(plan.icon("aircraft", "red"))
        assertEquals("Error: Execution failed", plan.text(R.id.error_text_view))

        plan.findViewById<View>(R.id.pre_flight_check_title).performClick()
        idle(500)
        preFlight(plan, 2500)
        Sim.rcLat = Sim.lat
        assertTrue(idleUntil(6000) { plan.icon("battery", "green") })
        assertTrue(plan.icon("aircraft", "green"))
    }

    @Test
    fun stoppedMissionHoversAndLinkLossSendsTheAircraftHome() {
        val plan = launchTowerOrbit()
        idle(2000)
        plan.findViewById<View>(R.id.flight_stop).performClick()
        idleOverBlankDates(2000)
        assertFalse(Sim.moving())
        assertTrue(Sim.flying())
        assertEquals(WaypointMissionState.READY_TO_UPLOAD, MissionControl.getInstance().waypointMissionOperator.currentState)
        assertFalse(dialogTexts().contains(plan.getString(R.string.mission_complete)))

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
