package com.velladex.groundcontrol.jobs

import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlannerChooseTest : PlannerTest() {
    private val centre = LatLng(39.8170, -89.6500)

    private fun north(metres: Double) = SphericalUtil.computeOffset(centre, metres, 0.0)

    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        return (1 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.flight_plan_name).text.toString() }
    }

    /** Job 14: grid plans listed nearest the map centre first, then by name; a tap opens the plan. */
    @Test
    fun savedPlansSortedAndOpened() {
        openPlanner(centre.latitude, centre.longitude)
        val plans = listOf(gridPlan("Alpha", north(3000.0)), gridPlan("Bravo", north(1000.0)), gridPlan("Charlie", north(400.0)))
        io { plans.forEach { db.flightPlanDao.insert(it) } }
        click(R.id.choose_grid)
        val choose = panel() as MissionChooseFragment
        val saved = choose.childFragmentManager.fragments.filterIsInstance<SavedFlightPlansFragment>().single()
        idle()
        assertEquals(centre.latitude, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(listOf("Charlie", "Bravo", "Alpha"), rows(saved.flightPlans))
        saved.flightPlans.getChildAt(0).findViewById<RadioButton>(R.id.sorting_option_name).performClick()
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), rows(saved.flightPlans))
        saved.flightPlans.getChildAt(2).performClick()
        idle()
        assertTrue(panel() is FlightDetailsFragment)
        assertEquals(plans[1].uuid, planner.flightPlansManager.getCurrentMission()!!.uuid)
    }
}
