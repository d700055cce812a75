/*
 * Robolectric tests for the planner's flight-plan chooser, built on PlannerTest's helpers for
 * opening the planner and reading its panel, map and lists. They cover how the saved grid plans
 * are sorted and opened, swipe deletion, downloading a nearby plan from the server, opening a plan
 * by its uuid from the main screen, and closing back to the main screen. Plans are placed at
 * measured distances north of a fixed centre. This makes the expected order by distance known
 * ahead of the test.
 */
package com.velladex.groundcontrol.jobs

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.flightplan.mapping.FlightPlanMapper
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChooseFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.SavedFlightPlansFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby.NearbyFlightPlansFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlannerChooseTest : PlannerTest() {
    private val centre = LatLng(39.8170, -89.6500)

    /**
     * The bearing 0.0 points due north, so the plan lies exactly that many metres from the centre.
     */
    private fun north(metres: Double) = SphericalUtil.computeOffset(centre, metres, 0.0)

    /**
     * Row 0 of the saved list holds the sorting options, so it is dropped before the plan names
     * are read.
     */
    private fun names(list: RecyclerView) = rows(list).drop(1).map { it.findViewById<TextView>(R.id.flight_plan_name).text.toString() }

    /** Grid plans listed nearest the map centre first, then by name; a tap opens the plan. */
    @Test
    fun savedPlansSortedAndOpened() {
        openPlanner(centre.latitude, centre.longitude)
        // Alpha is 3000 m away, Bravo 1000 m and Charlie 400 m, so sorting by distance gives
        // Charlie, Bravo, Alpha, the reverse of sorting by name.
        val plans = listOf(gridPlan("Alpha", north(3000.0)), gridPlan("Bravo", north(1000.0)), gridPlan("Charlie", north(400.0)))
        io { plans.forEach { db.flightPlanDao.insert(it) } }
        click(R.id.choose_grid)
        val choose = panel() as MissionChooseFragment
        val saved = choose.childFragmentManager.fragments.filterIsInstance<SavedFlightPlansFragment>().single()
        idle()
        assertEquals(centre.latitude, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(listOf("Charlie", "Bravo", "Alpha"), names(saved.flightPlans))
        saved.flightPlans.getChildAt(0).findViewById<RadioButton>(R.id.sorting_option_name).performClick()
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), names(saved.flightPlans))
        // After sorting by name, child 2 is the second plan row, Bravo, which is plans[1].
        saved.flightPlans.getChildAt(2).performClick()
        idle()
        assertTrue(panel() is FlightDetailsFragment)
        assertEquals(plans[1].uuid, planner.flightPlansManager.getCurrentMission()!!.uuid)
    }

    private fun savedList(): SavedFlightPlansFragment {
        val choose = panel() as MissionChooseFragment
        // idle lets the chooser attach its child fragments before the saved list is looked up.
        idle()
        return choose.childFragmentManager.fragments.filterIsInstance<SavedFlightPlansFragment>().single()
    }

    /** Swipes a row away as ItemTouchHelper does once the gesture passes its threshold. */
    private fun swipe(list: RecyclerView, position: Int) {
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The private callback is read through reflection and onSwiped is called directly, so no
        // touch events are needed.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        idle()
    }

    /** A swiped plan that was downloaded from the server leaves the list and Room; the server's copy stays. */
    @Test
    fun swipeDeletesDownloadedPlan() {
        openPlanner()
        val plan = gridPlan("Field", centre).apply { isDownloaded = true }
        // The server holds an entry with the same uuid, so the test can check afterwards that the
        // server copy is left alone.
        LocalServer.db().getAsJsonArray("flightPlans").add(JsonObject().apply { addProperty("uuid", plan.uuid) })
        io { db.flightPlanDao.insert(plan) }
        click(R.id.choose_grid)
        val saved = savedList()
        assertEquals(listOf("Field"), names(saved.flightPlans))
        var removedRows = 0
        saved.flightPlans.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removedRows += itemCount }
        })
        // Position 1 is the plan row, just after the header.
        swipe(saved.flightPlans, 1)
        assertEquals(0, saved.flightPlans.adapter!!.itemCount)
        // Both the plan row and the header leave, which is two removed items and leaves an empty
        // adapter.
        assertEquals(2, removedRows)
        assertTrue(io { db.flightPlanDao.getAllForUser("user-1").blockingGet() }.isEmpty())
        // The server entry has no deletedAt, so the swipe did not mark it deleted there.
        assertTrue(!LocalServer.db().getAsJsonArray("flightPlans").map { it.asJsonObject }.single { it["uuid"].asString == plan.uuid }.has("deletedAt"))
    }

    /** The server's grid plans near the map centre are listed, one is downloaded to Room and opened. */
    @Test
    fun nearbyPlanDownloadedAndOpened() {
        val site = LatLng(39.7800, -89.7000)
        val shared = gridPlan("Quarry survey", site).apply { userUid = "user-2" }
        // The plan is sent to the server as its mapped DTO and owned by user-2, so it is listed as
        // a nearby plan and not as a saved one.
        LocalServer.db().getAsJsonArray("flightPlans").add(Gson().toJsonTree(FlightPlanMapper.toDto(shared)).asJsonObject.apply { addProperty("userId", "user-2") })
        openPlanner(site.latitude, site.longitude)
        click(R.id.choose_grid)
        val choose = panel() as MissionChooseFragment
        // Tab 1 holds the nearby list.
        choose.tabLayout.getTabAt(1)!!.select()
        idle()
        val nearby = choose.childFragmentManager.fragments.filterIsInstance<NearbyFlightPlansFragment>().single()
        val list = nearby.nearbyFlightPlans
        // Calling measure and layout by hand makes the RecyclerView create child views for the
        // test to read.
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        assertEquals("Quarry survey", list.getChildAt(1).findViewById<TextView>(R.id.nearby_flight_plan_name).text.toString())
        // Tapping the content area downloads the plan into Room under user-1 and marks it
        // downloaded.
        list.getChildAt(1).findViewById<android.view.View>(R.id.nearby_flight_plan_content).performClick()
        idle()
        val stored = io { db.flightPlanDao.findByUuid(shared.uuid, "user-1").blockingGet() }
        assertTrue(stored.isDownloaded)
        // The list is laid out again after the download before its row is tapped to open the plan.
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        list.getChildAt(1).performClick()
        idle()
        assertTrue(panel() is FlightDetailsFragment)
        assertEquals(shared.uuid, planner.flightPlansManager.getCurrentMission()!!.uuid)
        assertTrue(map.polylines.isNotEmpty())
    }

    /** From a mission, the mission's plan (synced from the server at start) opens by its uuid, as the side panel opens it. */
    @Test
    fun missionPlanOpensByUuid() {
        storeSession()
        // Starting MainActivity runs the start-up sync that brings plan-1 into Room before the
        // planner asks for it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        FlightPlanActivity.start(main, "plan-1")
        planner = next(FlightPlanActivity::class.java)
        idle()
        val plan = planner.flightPlansManager.getCurrentMission() as WaypointMission2
        assertEquals("Tower orbit", plan.missionName)
        // Exactly three of the plan's waypoints have markers on the map.
        assertEquals(3, plan.waypoints.count { it.marker in map.markers })
        assertTrue(panel() is FlightDetailsFragment)
    }

    /** Closing the planner after its confirmation goes back to the main screen, clearing the plan screens above it. */
    @Test
    fun closingReturnsToMainScreen() {
        openPlanner()
        planner.onBackPressed()
        // Back asks for confirmation, and 300 ms gives the dialog time to show; its second action
        // confirms the close.
        idle(300)
        planner.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single().dialogAction2.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The intent must carry FLAG_ACTIVITY_CLEAR_TOP, so the plan screens above the main screen
        // are cleared.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
