package com.velladex.groundcontrol.jobs

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment
import com.velladex.groundcontrol.util.prefs.AppPreferences
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class MissionsTest : AppTest() {
    private lateinit var fly: ActivityController<FlyActivity>

    /** The fly screen reached from the main screen's fly button, and its missions tab. */
    private fun missionsTab(): MissionFragment {
        storeSession()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(3000)
        main.findViewById<View>(R.id.actionFly).performClick()
        fly = Robolectric.buildActivity(FlyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val panel = fly.get().supportFragmentManager.findFragmentById(R.id.side_panel)!!
        return panel.childFragmentManager.fragments.filterIsInstance<MissionFragment>().single()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.click(id: Int) = check(findViewById<View>(id).performClick())

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The rows by adapter position, after laying the list out as the panel would. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 3000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun elapsed(root: View) = (SystemClock.elapsedRealtime() - root.findViewById<Chronometer>(R.id.mission_in_progress_time).base) / 1000

    private fun query(sql: String) = SQLiteDatabase.openDatabase(app.getDatabasePath("app_database").path, null, 0).use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    private fun prefs() = AppPreferences(app)

    @Test
    fun missionsTabListsSyncsStartsAndOpensAPlan() {
        // The grid plan of another pilot, with its camera, is assigned to the first mission, so it is not yet on the device.
        LocalServer.db().getAsJsonArray("flightPlans")[1].asJsonObject.add("camera", JsonParser.parseString(
            """{"name":"Mapping camera","focalLength":8.8,"sensorWidth":13.2,"sensorHeight":8.8,"pixelWidth":5472,"pixelHeight":3648}"""))
        val tower = LocalServer.db().getAsJsonArray("missions")[0].asJsonObject.getAsJsonObject("attributes")
        tower.getAsJsonArray("flightplanAssignments").add(JsonParser.parseString(
            """{"uid":"plan-2","name":"Solar field grid","missionType":"grid","lastEditedDate":"2029-12-02T10:00:00.000Z"}"""))
        val root = missionsTab().requireView()
        val list = root.findViewById<RecyclerView>(R.id.missions)
        val names = { list.rows().drop(1).map { it.text(R.id.mission_name) } }
        assertEquals(listOf("Roof survey", "Solar farm mapping", "Water tower inspection"), names())

        // Sync on demand brings a mission added on the server.
        val added = JsonParser.parseString(LocalServer.db().getAsJsonArray("missions")[1].toString()).asJsonObject
        added.addProperty("id", "mission-5")
        added.getAsJsonObject("attributes").addProperty("name", "Pipeline patrol")
        LocalServer.db().getAsJsonArray("missions").add(added)
        root.click(R.id.mission_syncing_progress)
        idle(3000)
        assertTrue(names().toString(), "Pipeline patrol" in names())

        // Select and start: the started view, then the mission in progress with its timer.
        assertFalse(root.findViewById<View>(R.id.start_mission).isEnabled)
        list.rows().drop(1).first { it.text(R.id.mission_name) == "Water tower inspection" }.click(R.id.mission_check)
        root.click(R.id.start_mission)
        assertTrue(root.shown(R.id.mission_started_root_view))
        assertEquals("mission-1", prefs().missionId)
        later(6)
        assertTrue(root.shown(R.id.mission_in_progress_root_view))
        assertEquals("Water tower inspection", root.text(R.id.mission_in_progress_name))
        assertEquals(6, elapsed(root))

        // Pause, wait, resume: the paused minute is left out.
        root.click(R.id.mission_in_progress_pause_or_resume)
        assertEquals(app.getString(R.string.resume_mission), root.text(R.id.mission_in_progress_pause_or_resume))
        later(60)
        root.click(R.id.mission_in_progress_pause_or_resume)
        later(4)
        assertEquals(10, elapsed(root))

        // The mission's flight plans: one on the device, one to download, then open it in the planner.
        root.click(R.id.mission_in_progress_plans)
        val plans = root.findViewById<RecyclerView>(R.id.mission_flight_plans_list)
        assertEquals(listOf("Tower orbit", "Solar field grid"), plans.rows().map { it.text(R.id.mission_flight_plan_name) })
        plans.rows()[1].performClick()
        idle()
        assertEquals(listOf("plan-2"), query("SELECT uuid FROM flightPlan WHERE uuid = 'plan-2'"))
        plans.rows()[1].performClick()
        val planner = Robolectric.buildActivity(FlightPlanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        assertEquals("plan-2", planner.flightPlansManager.getCurrentMission()?.uuid)

        // End: back to the list, no mission running.
        root.click(R.id.mission_flight_plans_title)
        root.click(R.id.mission_in_progress_end)
        assertTrue(root.shown(R.id.missions_root_view))
        assertEquals("", prefs().missionId)
    }
}
