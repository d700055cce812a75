/*
 * Covers the fly screen's missions tab and the create-mission form against the local server and
 * the app database. missionsTab stores a session, builds the main screen, follows its fly button
 * into a FlyActivity kept in the fly field, and returns the single MissionFragment in the side
 * panel. Tests then drive that fragment with the FormInput helpers. later advances the main looper
 * by whole seconds so the mission timer can be read with elapsed. createMission calls missionsTab
 * itself and then takes the started form with next. Results are checked in the server's missions
 * array through created, in SQL tables through query, and in AppPreferences.
 */
package com.velladex.groundcontrol.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.Manifest
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.jobs.FormInput.choose
import com.velladex.groundcontrol.jobs.FormInput.click
import com.velladex.groundcontrol.jobs.FormInput.message
import com.velladex.groundcontrol.jobs.FormInput.pickDate
import com.velladex.groundcontrol.jobs.FormInput.query
import com.velladex.groundcontrol.jobs.FormInput.rows
import com.velladex.groundcontrol.jobs.FormInput.shown
import com.velladex.groundcontrol.jobs.FormInput.text
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity
import com.velladex.groundcontrol.ui.fragment.sidepanel.mission.MissionFragment
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.google.android.gms.location.FusedLocationProviderClient
import localserver.LocalServer
import java.net.URI
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class MissionsTest : AppTest() {
    /**
     * Kept as a controller so the activity stays reachable after missionsTab returns; it is only
     * set once missionsTab has run.
     */
    private lateinit var fly: ActivityController<FlyActivity>

    /** The fly screen reached from the main screen's fly button, and its missions tab. */
    private fun missionsTab(): MissionFragment {
        storeSession()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(3000)
        main.findViewById<View>(R.id.actionFly).performClick()
        // The fly activity is built from the intent the main screen's button started, so it
        // receives whatever extras that launch carried.
        fly = Robolectric.buildActivity(FlyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val panel = fly.get().supportFragmentManager.findFragmentById(R.id.side_panel)!!
        // single fails unless the side panel holds exactly one MissionFragment.
        return panel.childFragmentManager.fragments.filterIsInstance<MissionFragment>().single()
    }

    /**
     * Idles the main looper for the given virtual seconds and runs every task that comes due in
     * that span, including the mission timer's.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Whole seconds between now and the chronometer's base; the pause test expects paused time to
     * be left out of this figure.
     */
    private fun elapsed(root: View) = (SystemClock.elapsedRealtime() - root.findViewById<Chronometer>(R.id.mission_in_progress_time).base) / 1000

    private fun prefs() = AppPreferences(app)

    @Test
    fun missionsTabListsSyncsStartsAndOpensAPlan() {
        // The grid plan of another pilot, with its camera, is assigned to the first mission, so it is not yet on the device.
        LocalServer.db().getAsJsonArray("flightPlans")[1].asJsonObject.add("camera", JsonParser.parseString(
            """{"name":"Mapping camera","focalLength":8.8,"sensorWidth":13.2,"sensorHeight":8.8,"pixelWidth":5472,"pixelHeight":3648}"""))
        // tower is the attributes object of the first seeded mission, and adding plan-2 to its
        // assignments links the mission to a plan the device does not yet hold.
        val tower = LocalServer.db().getAsJsonArray("missions")[0].asJsonObject.getAsJsonObject("attributes")
        tower.getAsJsonArray("flightplanAssignments").add(JsonParser.parseString(
            """{"uid":"plan-2","name":"Solar field grid","missionType":"grid","lastEditedDate":"2029-12-02T10:00:00.000Z"}"""))
        val root = missionsTab().requireView()
        assertFalse(root.findViewById<View>(R.id.start_mission).isEnabled) // nothing selected yet
        val list = root.findViewById<RecyclerView>(R.id.missions)
        // Every lookup skips the list's first row with drop(1), because that row is not a mission.
        val names = { list.rows().drop(1).map { it.text(R.id.mission_name) } }
        val seeded = listOf("Roof survey", "Solar farm mapping", "Water tower inspection")
        // Filtering to the seeded names allows other rows, while still fixing the order of the
        // seeded ones.
        assertEquals(seeded, names().filter { it in seeded })

        // Sync on demand brings a mission added on the server.
        val added = JsonParser.parseString(LocalServer.db().getAsJsonArray("missions")[1].toString()).asJsonObject
        // Reparsing the second mission's JSON makes an independent copy, so changing its id and
        // name leaves the original untouched, and the new id keeps the copy distinct on sync.
        added.addProperty("id", "mission-5")
        added.getAsJsonObject("attributes").addProperty("name", "Pipeline patrol")
        LocalServer.db().getAsJsonArray("missions").add(added)
        // Tapping the sync progress view starts a sync; three idle seconds let the fetch and the
        // list refresh finish.
        root.click(R.id.mission_syncing_progress)
        idle(3000)
        assertTrue(names().toString(), "Pipeline patrol" in names())

        // Select and start: the started view, then the mission in progress with its timer.
        assertFalse(root.findViewById<View>(R.id.start_mission).isEnabled)
        // Checking a row's box is what enables the start button.
        list.rows().drop(1).first { it.text(R.id.mission_name) == "Water tower inspection" }.click(R.id.mission_check)
        root.click(R.id.start_mission)
        assertTrue(root.shown(R.id.mission_started_root_view))
        // Starting a mission stores its id in preferences, and ending it later clears the id to an
        // empty string.
        assertEquals("mission-1", prefs().missionId)
        Thread.sleep(500) // the 5 s timer is scheduled from an io thread; let it reach the main looper first
        // Six seconds cover the five-second delay before the in-progress view, and the timer reads
        // 6 because it counts from the start tap.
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
        // 6 seconds before the pause plus 4 after it gives 10; the 60 paused seconds are not
        // counted.
        assertEquals(10, elapsed(root))

        // The mission's flight plans: one on the device, one to download, then open it in the planner.
        root.click(R.id.mission_in_progress_plans)
        val plans = root.findViewById<RecyclerView>(R.id.mission_flight_plans_list)
        // Tower orbit is already on the device, and Solar field grid is the plan-2 assignment
        // added at the start.
        assertEquals(listOf("Tower orbit", "Solar field grid"), plans.rows().map { it.text(R.id.mission_flight_plan_name) })
        // The first tap on a plan not yet on the device downloads it into the flightPlan table;
        // the second tap opens it in the planner.
        plans.rows()[1].performClick()
        idle()
        assertEquals(listOf("plan-2"), query("SELECT uuid FROM flightPlan WHERE uuid = 'plan-2'"))
        plans.rows()[1].performClick()
        val planner = Robolectric.buildActivity(FlightPlanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // The planner opens with plan-2 as its current mission.
        assertEquals("plan-2", planner.flightPlansManager.getCurrentMission()?.uuid)

        // End: back to the list, no mission running.
        root.click(R.id.mission_flight_plans_title)
        root.click(R.id.mission_in_progress_end)
        assertTrue(root.shown(R.id.missions_root_view))
        assertEquals("", prefs().missionId)
    }

    /** The create-mission screen, opened from the missions tab, with the name, type and comment filled in. */
    private fun createMission(name: String): CreateMissionActivity {
        // createMission opens the missions tab itself, so callers must not call missionsTab first.
        missionsTab().requireView().click(R.id.create_mission)
        val form = next(CreateMissionActivity::class.java)
        idle()
        form.findViewById<EditText>(R.id.mission_name).setText(name)
        form.findViewById<View>(R.id.mission_type).performClick()
        choose("Survey")
        form.findViewById<EditText>(R.id.mission_comments).setText("Roof hatch open")
        return form
    }

    /**
     * Returns every server mission whose name attribute matches, so a later single also proves
     * that no duplicate was sent.
     */
    private fun created(name: String) = LocalServer.db().getAsJsonArray("missions").map { it.asJsonObject.getAsJsonObject("attributes") }
        .filter { it["name"].asString == name }

    @Test
    fun createMissionFromATypedAddress() {
        val form = createMission("Annex roof")
        // An end date three days out is accepted while the start date is left unchanged.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        form.findViewById<View>(R.id.mission_end_date).performClick()
        // pickDate gets Calendar's zero-based month unchanged.
        pickDate(end[Calendar.YEAR], end[Calendar.MONTH], end[Calendar.DAY_OF_MONTH])
        form.findViewById<View>(R.id.mission_location_option_input_address).performClick()
        form.findViewById<EditText>(R.id.mission_input_address).setText("100 South Second Street")
        form.findViewById<View>(R.id.create_mission_button).performClick()
        idle()
        val mission = created("Annex roof").single()
        assertEquals("survey", mission["missionType"].asString)
        assertEquals("Roof hatch open", mission["comment"].asString)
        // The typed address becomes coordinates: the server record gets latitude 39.799 for it.
        assertEquals("39.799", mission["address"].asJsonObject["latitude"].asString)
        // %tF formats the calendar as yyyy-MM-dd, so only the day of the stored end date is
        // compared.
        assertTrue(mission["scheduledEndDate"].asString, mission["scheduledEndDate"].asString.startsWith("%tF".format(end)))
        // The created mission is also written to the local Mission table.
        assertEquals(listOf("Annex roof"), query("SELECT name FROM Mission WHERE name = 'Annex roof'"))
        assertTrue(form.isFinishing)
    }

    @Test
    fun createMissionRefusesGapsAndInvertedDatesThenTakesASite() {
        val form = createMission("")
        form.findViewById<View>(R.id.create_mission_button).performClick()
        // The empty name is refused with the fill-out-fields message.
        assertEquals(app.getString(R.string.error_fill_out_fields), message())
        form.findViewById<EditText>(R.id.mission_name).setText("Tower again")
        form.findViewById<View>(R.id.mission_start_date).performClick()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        pickDate(start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH])
        form.findViewById<View>(R.id.create_mission_button).performClick()
        // A start date two days out with the end date untouched is refused as starting after its
        // end.
        assertEquals(app.getString(R.string.error_start_date_exceed_end_date), message())
        idle()
        // Idling first gives any request that had been sent time to reach the server before the
        // check.
        assertTrue(created("Tower again").isEmpty())

        form.findViewById<View>(R.id.mission_end_date).performClick()
        // An end date on the same day as the start is accepted, so equal dates pass.
        pickDate(start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH])
        form.findViewById<View>(R.id.mission_location_option_choose_site).performClick()
        form.findViewById<View>(R.id.mission_site).performClick()
        choose("North Water Tower")
        form.findViewById<View>(R.id.create_mission_button).performClick()
        idle()
        val mission = created("Tower again").single()
        assertEquals("North Water Tower", mission["siteName"].asString)
        // The chosen site supplies both the site name and the address coordinates.
        assertEquals("39.8170", mission["address"].asJsonObject["latitude"].asString)
    }

    /** A site picked, then the current location without location permission: the mission is still sent, without the site. */
    @Test
    fun createMissionAtTheCurrentLocationWithoutLocationPermission() {
        val form = createMission("Yard survey")
        form.findViewById<View>(R.id.mission_location_option_choose_site).performClick()
        form.findViewById<View>(R.id.mission_site).performClick()
        choose("North Water Tower")
        // Switching to current location after picking a site sends the mission with an empty site
        // name, even without location permission.
        form.findViewById<View>(R.id.mission_location_option_current).performClick()
        form.findViewById<View>(R.id.create_mission_button).performClick()
        idle()
        assertEquals("", created("Yard survey").single()["siteName"].asString)
        assertTrue(form.isFinishing)
    }

    /** A stored mission without an end date is kept through a sync, not deleted and stored again. */
    @Test
    fun syncKeepsAStoredMissionWithoutAnEndDate() {
        val root = missionsTab().requireView()
        // Row ids are compared rather than names, so a row replaced during the sync shows up as a
        // change.
        val stored = query("SELECT id FROM Mission WHERE missionId = 'mission-3'")
        assertEquals(1, stored.size)
        root.click(R.id.mission_syncing_progress)
        idle(3000)
        assertEquals(stored, query("SELECT id FROM Mission WHERE missionId = 'mission-3'"))
    }

    @Test
    fun createMissionIsKeptOnTheDeviceWhenTheBackendFails() {
        // Permission and a position are set first, so the current-location option has coordinates
        // to store in the local row.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FusedLocationProviderClient.setPosition(39.799, -89.65)
        val form = createMission("Offline survey")
        form.findViewById<View>(R.id.mission_location_option_current).performClick()
        // The port is read before stopping, so the server can restart at the same address the app
        // already uses.
        val port = URI(LocalServer.baseUrl()).port
        LocalServer.stop()
        try {
            form.findViewById<View>(R.id.create_mission_button).performClick()
            idle()
        } finally {
            // Restarting in finally with the seed data keeps the server running for later tests,
            // even if the save throws.
            LocalServer.start(port, "stubs/localserver/seed.json")
        }
        // The failed upload leaves the mission in LocalMission with the device position and the
        // typed comment.
        assertEquals(listOf("Offline survey|39.799|-89.65|Roof hatch open"),
            query("SELECT name || '|' || latitude || '|' || longitude || '|' || comment FROM LocalMission"))
        assertTrue(form.isFinishing)
    }
}
