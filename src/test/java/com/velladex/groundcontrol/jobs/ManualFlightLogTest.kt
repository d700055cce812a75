/*
 * Drives the manual flight-log form end to end under Robolectric. A stored session opens the main
 * screen, and the user menu's add-flight-log row starts the log activity. The form is then filled
 * through the FormInput helpers and the save button is pressed. addFlightLog must run before form,
 * because form takes the next started activity, and save idles the looper so the outcome is
 * settled before assertions. Outcomes are checked on two sides: the local server's flightLogs
 * array for uploads, and the ManualFlightLog table through query for logs kept on the device.
 */
package com.velladex.groundcontrol.jobs

import android.Manifest
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.jobs.FormInput.choose
import com.velladex.groundcontrol.jobs.FormInput.message
import com.velladex.groundcontrol.jobs.FormInput.pickDate
import com.velladex.groundcontrol.jobs.FormInput.pickTime
import com.velladex.groundcontrol.jobs.FormInput.query
import com.velladex.groundcontrol.jobs.FormInput.rows
import com.velladex.groundcontrol.jobs.FormInput.text
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.manualflightlog.ManualFlightLogActivity
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ManualFlightLogTest : AppTest() {

    /** The main screen's user menu, "Add Flight Log" tapped. */
    private fun addFlightLog(email: String, password: String): MainActivity {
        // Location permission and a fixed position are set before the main screen is built; the
        // paid-plan test expects latitude 39.8171 from this position to reach the upload.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FusedLocationProviderClient.setPosition(39.8171, -89.6501)
        // The session is stored before MainActivity is created, so the screen starts signed in as
        // the given account.
        storeSession(email, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three seconds of idle time let the main screen finish its startup work before the menu
        // is tapped; the 300 ms idle after the tap lets the menu panel lay out its rows.
        idle(3000)
        main.findViewById<View>(R.id.user_menu).performClick()
        idle(300)
        // The menu row is found by its label text rather than by position, and first throws if no
        // row carries the add-flight-log string.
        main.findViewById<RecyclerView>(R.id.user_menu_panel_list).rows()
            .first { it.text(R.id.user_menu_item) == app.getString(R.string.add_flight_log) }.performClick()
        // The main activity is returned so the refused-plan test can check that the menu panel is
        // still shown.
        return main
    }

    /** The log form filled in from its option lists, the device's position and the given duration. */
    private fun form(duration: String): ManualFlightLogActivity {
        val form = next(ManualFlightLogActivity::class.java)
        idle()
        form.findViewById<EditText>(R.id.flight_name).setText("Tank inspection")
        form.findViewById<View>(R.id.mission_type).performClick()
        choose("Survey")
        form.findViewById<View>(R.id.date_and_time).performClick()
        // pickDate takes Calendar's zero-based month, as the missions tests pass it; only the
        // picked time, 09:30, is checked later.
        pickDate(2030, 4, 2)
        pickTime(9, 30)
        form.findViewById<View>(R.id.aircraft).performClick()
        choose("Quadcopter (EXT-100)")
        form.findViewById<View>(R.id.payload).performClick()
        choose("Zoom camera")
        // Duration is typed last and passed in, so the range test can start from one value and
        // change the field in place.
        form.findViewById<EditText>(R.id.duration).setText(duration)
        return form
    }

    /**
     * Pressing save and then idling lets the validation message, the upload or the local insert
     * finish before the caller asserts.
     */
    private fun save(form: ManualFlightLogActivity) {
        form.findViewById<View>(R.id.manual_flight_log_save_log).performClick()
        idle()
    }

    @Test
    fun paidPlanAddsAFlightLogThatIsUploaded() {
        // The refused test uses an account with no setPlan call and never reaches the form, so
        // this call is what lets the form open.
        LocalServer.setPlan("pilot@example.com", "pro")
        addFlightLog("pilot@example.com", "flysafe1")
        val form = form("45")
        // The test never types location or pilot, so their text comes from the form's own lookups.
        assertEquals("United States", form.findViewById<View>(android.R.id.content).text(R.id.flight_location))
        assertEquals("Ana Reyes", form.findViewById<View>(android.R.id.content).text(R.id.pilot))
        save(form)
        assertTrue(form.isFinishing)
        // single fails unless exactly one log reached the server, so a duplicate upload also fails
        // the test.
        val log = LocalServer.db().getAsJsonArray("flightLogs").single().asJsonObject
        assertEquals("Tank inspection", log["name"].asString)
        // The upload carries codes rather than the shown labels: Survey becomes survey, the shown
        // country becomes US, and the pilot and payload become ids.
        assertEquals("survey", log["missionType"].asString)
        assertEquals("45", log["duration"].asString)
        assertEquals("US", log["location"].asString)
        assertEquals("39.8171", log["latitude"].asString)
        assertEquals("user-1", log["pilot"].asString)
        assertEquals("accessory-1", log["payload"].asJsonArray.single().asString)
        // Only the picked time is checked, so the test does not depend on the rest of the date
        // format.
        assertTrue(log["date"].asString, log["date"].asString.contains("09:30"))
        // An uploaded log leaves nothing in the local ManualFlightLog table.
        assertEquals(listOf<String>(), query("SELECT name FROM ManualFlightLog"))
    }

    @Test
    fun freePlanIsRefused() {
        val main = addFlightLog("lead@example.com", "flysafe2")
        assertEquals(app.getString(R.string.upgrade_message), message())
        // generateSequence drains nextStartedActivity until it returns null, and none of the
        // started intents may target the log activity.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == ManualFlightLogActivity::class.java.name })
        // The menu panel stays shown, so the refusal is handled on the main screen.
        assertTrue(main.findViewById<View>(R.id.user_menu_panel).isShown)
    }

    @Test
    fun durationAndCoordinatesOutOfRangeAreRefusedAndAnOfflineLogIsKept() {
        LocalServer.setPlan("pilot@example.com", "pro")
        addFlightLog("pilot@example.com", "flysafe1")
        val form = form("0")
        // The refusal text takes 167 as its argument; 0 and 167 both get it, while 166 gets past
        // the duration check.
        val refused = app.getString(R.string.log_exceed_max_minutes).format(167)
        save(form)
        assertEquals(refused, message())
        form.findViewById<EditText>(R.id.duration).setText("167")
        save(form)
        assertEquals(refused, message())
        form.findViewById<EditText>(R.id.duration).setText("166")
        // Each later save corrects the previous field and breaks one more, so each message comes
        // from a single failing check: latitude 90.5, then longitude -180.5 with latitude -90
        // accepted.
        form.findViewById<EditText>(R.id.manual_flight_log_latitude).setText("90.5")
        save(form)
        assertEquals(app.getString(R.string.latitude_error), message())
        form.findViewById<EditText>(R.id.manual_flight_log_latitude).setText("-90")
        form.findViewById<EditText>(R.id.manual_flight_log_longitude).setText("-180.5")
        save(form)
        assertEquals(app.getString(R.string.longitude_error), message())
        // Refused saves store nothing locally.
        assertEquals(listOf<String>(), query("SELECT name FROM ManualFlightLog"))

        // With no active network, the next valid save is kept on the device rather than uploaded.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        form.findViewById<EditText>(R.id.manual_flight_log_longitude).setText("180")
        save(form)
        assertTrue(form.isFinishing)
        // The stored row keeps -90 and 180, so both coordinate ends are accepted as valid.
        assertEquals(listOf("Tank inspection|166|-90|180"), query("SELECT name || '|' || duration || '|' || latitude || '|' || longitude FROM ManualFlightLog"))
        // The server may have no flightLogs array at all, so a null array counts as no upload.
        assertTrue(LocalServer.db().getAsJsonArray("flightLogs")?.none { it.asJsonObject["duration"].asString == "166" } ?: true)
    }
}
