/*
 * Robolectric tests that start the app's main screen against LocalServer's JSON database and the
 * app's Room tables, then check what the screen shows, starts and syncs. Most tests call
 * storeSession first and then main(). main() goes through the splash screen, grants whatever
 * permissions the main screen asked for, and waits for the DJI connection. The tests then use
 * eventually, count and LocalServer lookups to check that rows moved both ways between the server
 * and Room. The private helpers menu, serverList and named read the user menu and the server lists
 * by label or name, so the tests never depend on row positions.
 */
package com.velladex.groundcontrol.jobs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.data.sync.SiteSyncManager
import com.velladex.groundcontrol.dji.UploadPathEvent
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.activity.settings.SettingsActivity
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.useraccount.UserAccountState
import dji.sdk.sdkmanager.DJISDKManager
import dji.sdk.useraccount.UserAccountManager
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The main screen's start-up, the initial data load, the DJI account and stored media in the user menu. */
class MainScreenTest : JobTest() {
    /** The main screen as the splash screen opens it, with the permissions it asks for granted. */
    private fun main(): MainActivity {
        // The splash screen forwards to MainActivity, so idle lets that start run before next()
        // picks up the started activity.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        val main = next(MainActivity::class.java)
        // Nothing is granted if no request was made; otherwise the result array is built from the
        // request's own size, so every requested permission answers PERMISSION_GRANTED.
        shadowOf(main).lastRequestedPermission?.let { asked ->
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        // Every test that uses this helper starts from a screen whose DJI manager already reports
        // connected.
        eventually { assertTrue(main.djiManager.isConnected()) }
        return main
    }

    /**
     * The menu panel is opened and given 200 ms before its rows are read.
     */
    private fun MainActivity.menu(label: Int): View {
        findViewById<View>(R.id.user_menu).performClick()
        idle(200)
        val list = findViewById<RecyclerView>(R.id.user_menu_panel_list)
        // Only child views that are attached are searched, and first throws if no row's label
        // equals the resource string.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.user_menu_item).text == getString(label) }
    }

    private fun serverList(name: String) = LocalServer.db().getAsJsonArray(name)

    /**
     * A server object's name is read from its "attributes" member when it has one, otherwise from
     * the object itself; a missing name gives null, which never matches.
     */
    private fun named(list: String, name: String) = serverList(list).any { (it as JsonObject).let { o -> (o["attributes"] ?: o).asJsonObject["name"]?.asString == name } }

    @Test
    fun mainScreenStartsUp() {
        storeSession()
        val main = main()
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertTrue(DJISDKManager.getInstance().hasSDKRegistered())
        assertEquals("pilot@example.com", main.findViewById<TextView>(ViewIds.labelAccount).text.toString())
        assertEquals(main.getString(R.string.version_and_build, "1.10.2", 434), main.findViewById<TextView>(ViewIds.labelVersionAndBuild).text.toString())
        // Each link label must use LinkMovementMethod and hold exactly one URLSpan, and clicking
        // that span must start ACTION_VIEW for the expected address.
        for ((link, address) in listOf(ViewIds.labelSupportWebsite to "https://support.example", ViewIds.labelTermsAndConditions to "https://terms.example/")) {
            val label = main.findViewById<TextView>(link)
            assertTrue(label.movementMethod is LinkMovementMethod)
            (label.text as Spanned).getSpans(0, label.text.length, URLSpan::class.java).single().onClick(label)
            assertEquals(Intent.ACTION_VIEW to address, shadowOf(app).nextStartedActivity.let { it.action to it.dataString })
        }
        // nextStartedActivity removes the intent it returns, so each button is checked only
        // against the activity its own click started.
        mapOf(ViewIds.actionAirspaceMap to AirspaceMapActivity::class.java, ViewIds.actionSettings to SettingsActivity::class.java,
            ViewIds.actionFly to FlyActivity::class.java, ViewIds.actionFlightPlan to FlightPlanActivity::class.java).forEach { (button, screen) ->
            main.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun initialLoadFillsRoomBothWays() {
        val user = storeSession()
        // These rows exist only locally before start-up: a mission, a manual flight log and a
        // drawn waypoint plan, all owned by the stored user.
        bg {
            db.localMissionDao.insert(LocalMission().apply {
                assignUser(user); name = "Offline mission"; missionType = "Inspection"
                startDate = "2030-08-01T09:00:00.000Z"; endDate = "2030-08-01T12:00:00.000Z"
            })
            db.manualFlightLogDao.insert(ManualFlightLog().apply {
                userUid = user.uid; tenantUid = user.tenantUid; name = "Morning flight"; date = "2030-05-01"; duration = "20"
            })
            db.appWaypointMissionDao.insert(WaypointMission2().apply { userUid = user.uid; missionName = "Drawn here" })
        }
        val summaries = mutableListOf<UploadPathEvent>()
        // Collects every UploadPathEvent posted on the sync manager's UI bus, and the test expects
        // exactly one.
        SiteSyncManager().uiEventBus.subscribe(object { @Subscribe fun on(summary: UploadPathEvent) = summaries.add(summary) })
        main()
        eventually {
            assertEquals(1, summaries.size)
            // The downloaded missions must sit beside the uploaded offline one, and LocalMission
            // must end up empty once its row is on the server.
            val missions = bg { db.missionDao.getAllForUser(user.uid).blockingGet() }.map { it.name }
            assertTrue(missions.containsAll(listOf("Water tower inspection", "Solar farm mapping", "Roof survey", "Offline mission")))
            assertEquals(0, count("LocalMission"))
            assertTrue(named("missions", "Offline mission"))
            // This is the expected row count per reference table after the download, in the order
            // the table names are listed.
            assertEquals(listOf(2, 3, 3, 3, 2, 1), listOf("Site", "Pilot", "MissionType", "NoteType", "Accessory", "Drone").map { count(it) })
            // The plan drawn on the device and the plan from the server both end up in Room, and
            // the local one also appears on the server.
            assertEquals(listOf("Drawn here", "Tower orbit"), bg { db.appWaypointMissionDao.getAllForUser(user.uid).blockingGet() }.map { it.missionName }.sorted())
            assertTrue(named("flightPlans", "Drawn here"))
            assertEquals(0, count("ManualFlightLog"))
            assertTrue(named("flightLogs", "Morning flight"))
        }
    }

    @Test
    fun offlineStartLoadsNothing() {
        storeSession()
        // With no active network, the start below must download nothing, so the mission, site and
        // pilot tables all stay at 0.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        main()
        idle()
        assertEquals(listOf(0, 0, 0), listOf("Mission", "Site", "Pilot").map { count(it) })
    }

    @Test
    fun laterStartsSyncAgainWithoutRepeatingPages() {
        storeSession()
        val lists = listOf("sites", "pilots", "noteTypes", "accessories", "drones")
        val tables = listOf("Site", "Pilot", "NoteType", "Accessory", "Drone")
        val first = main()
        eventually { assertEquals(listOf(2, 3, 3, 2, 1), tables.map { count(it) }) }
        // The first screen is finished, and idle lets its destroy run before the second start.
        first.finish()
        idle()
        // The deepCopy keeps the appended item separate, so setting its new id leaves the original
        // first item unchanged.
        lists.forEach { serverList(it).add((serverList(it)[0] as JsonObject).deepCopy().apply { addProperty("id", "$it-new") }) }
        main()
        // Each table grows by exactly one, for example 2 to 3 sites, so the second start fetched
        // the new items without adding the old ones again.
        eventually { assertEquals(listOf(3, 4, 4, 3, 2), tables.map { count(it) }) }
    }

    /** A configuration change recreates the main screen, whose destroy stopped the syncs: the new one starts them again. */
    @Test
    fun recreatedMainScreenSyncsAgain() {
        storeSession()
        // This screen is built directly, so there is no splash screen and no permission grant.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        eventually { assertEquals(2, count("Site")) }
        serverList("sites").add((serverList("sites")[0] as JsonObject).deepCopy().apply { addProperty("id", "sites-new") })
        // recreate runs destroy and then a new create, and the new instance must fetch the added
        // site.
        main.recreate()
        eventually { assertEquals(3, count("Site")) }
    }

    /** An uploaded photo that cannot be archived stays on disk. */
    @Test
    fun uploadedPhotoThatCannotBeArchivedIsKept() {
        storeSession()
        // An 8-byte photo is written under the user's photo folder for log-1.
        val photo = File(app.applicationInfo.dataDir, "app/pilot@example.com/photo/log-1/frame.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        // A plain file sits at the archive folder's path, so the folder cannot be made there.
        File(app.applicationInfo.dataDir, "app/ArchivedFlightImages").writeText("not a folder")
        main()
        // Matching on the key's suffix shows that the photo reached the server.
        eventually { assertTrue(LocalServer.objects.keys.any { it.endsWith("log-1/frame.jpg") }) }
        // idle lets the archiving attempt after the upload finish before the file is checked.
        idle()
        assertTrue(photo.exists())
    }

    @Test
    fun failingMissionPageMarksTheSyncFailed() {
        storeSession()
        // A bare string in the mission list cannot be read as a JSON object.
        serverList("missions").add("not a mission")
        main()
        eventually { assertTrue(AppPreferences(app).isMissionsSyncFailed()) }
    }

    @Test
    fun djiAccountAndStoredMediaFromUserMenu() {
        storeSession()
        val main = main()
        main.menu(R.string.user_menu_dji_login).performClick()
        idle()
        assertEquals(UserAccountState.AUTHORIZED, UserAccountManager.getInstance().userAccountState)
        // The second login below is checked without idle, so the state must already be AUTHORIZED
        // when the click returns.
        main.menu(R.string.user_menu_dji_logout).performClick()
        idle()
        main.menu(R.string.user_menu_dji_login).performClick()
        assertEquals(UserAccountState.AUTHORIZED, UserAccountManager.getInstance().userAccountState)
        val storedMedia = main.menu(R.string.stored_media)
        assertEquals(View.VISIBLE, storedMedia.visibility)
        storedMedia.performClick()
        // The extra defaults to true here, so the test passes only if the screen put false.
        assertFalse(next(StoredMediaActivity::class.java).intent.getBooleanExtra("start_fly_activity", true))
    }
}
