/*
 * Base class for the planner tests, which drive the flight-plan screen on Robolectric the way a
 * pilot would. openPlanner must run first: it stores a session, sets the simulated device
 * position, grants every permission the app requests, starts MainActivity, taps its flight-plan
 * button and keeps the started FlightPlanActivity in planner. map, panel, click and pickFile all
 * read planner, so calling them earlier fails on the uninitialised property. newFlight and
 * newFlightAt walk the details and location panels in order, and idle waits let each panel swap
 * finish before the next lookup.
 */
package com.velladex.groundcontrol.jobs

import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import b.c.a.FilePickerActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.fragment.flightplan.choose.MissionChoosePresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightDetailsFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.info.FlightLocationFragment
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.AppInfoHelper
import com.velladex.groundcontrol.util.contour.ContourEditor
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The flight planner as the app reaches it: a stored session, the main screen, its flight-plan button. */
abstract class PlannerTest : AppTest() {
    lateinit var planner: FlightPlanActivity
    /**
     * The double-bang assertion throws if the activity has no map yet, so use this only after
     * openPlanner has idled.
     */
    val map: GoogleMap get() = planner.googleMap!!
    /**
     * A new presenter is built on each read, and its appDatabase property is returned.
     */
    val db: AppDatabase get() = MissionChoosePresenter().appDatabase

    /**
     * The default coordinates match the site used by PlannerWaypointTest, so the map starts
     * centred on the flights it places.
     */
    fun openPlanner(lat: Double = 39.8170, lng: Double = -89.6500): FlightPlanActivity {
        storeSession()
        FusedLocationProviderClient.setPosition(lat, lng)
        // The permissions the main screen asks for, granted as the pilot did on first start.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // setup() takes MainActivity through create, start and resume, so its buttons exist before
        // the click below.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(ViewIds.actionFlightPlan).performClick()
        // next is expected to return the FlightPlanActivity that the click just started.
        planner = next(FlightPlanActivity::class.java)
        idle()
        return planner
    }

    /** New flight: name and camera on the details panel, then on to the location panel. */
    fun newFlight(mode: Int, name: String, camera: String = "MicaSense Altum"): FlightLocationFragment {
        // mode is a view id on the panel shown first, such as R.id.choose_waypoint, and it picks
        // the flight type.
        click(mode)
        click(R.id.flight_plan_new_flight)
        val details = panel() as FlightDetailsFragment
        details.flightName.setText(name)
        details.droneCameraContainer.performClick()
        // first throws NoSuchElementException when no laid-out row shows exactly the given camera
        // name.
        rows(details.camerasList).first { it.findViewById<TextView>(R.id.list_item_text).text == camera }.performClick()
        details.nextButton.performClick()
        // The longer wait lets the details panel give way to the location panel before it is cast.
        idle(500)
        return panel() as FlightLocationFragment
    }

    /** New flight placed by typed coordinates, on to the panel after the location. */
    fun newFlightAt(mode: Int, name: String, latitude: Double, longitude: Double) {
        val location = newFlight(mode, name)
        // This switches the location panel to typed coordinates, which makes the latitude and
        // longitude fields apply.
        location.useLatLong1.performClick()
        location.latitude.setText(latitude.toString())
        location.longitude.setText(longitude.toString())
        location.nextButton.performClick()
        idle()
    }

    /** Runs the main looper until [done] holds, at most for a simulated minute. */
    fun idleUntil(done: () -> Boolean) {
        // The loop runs 600 steps of 100 ms, a simulated minute. The 5 ms real sleep gives
        // background threads time to post their results. If done never holds, the loop ends
        // quietly and the caller's later assertions fail instead.
        repeat(600) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
    }

    /** The panel shown in the navigation panel. */
    fun panel(): Fragment = planner.navigationPanel.childFragmentManager.findFragmentById(R.id.nav_panel_content)!!

    fun click(id: Int) {
        // id must belong to the panel shown now, or findViewById returns null and the call fails.
        panel().requireView().findViewById<View>(id).performClick()
        idle(500)
    }

    /** A grid plan as the planner saves one: a camera, 60 m, the planner's square contour around [centre]. */
    fun gridPlan(name: String, centre: LatLng) = FlightPlan().apply {
        // The fixed user id and timestamp keep stored plans comparable between runs.
        userUid = "user-1"; this.name = name; missionName = name; altitude = 60f
        dateLastModified = "2030-01-01T10:00:00.000Z"; type = WaypointFlightType.GRID.typeName
        // The first camera from the app's own camera list is used, so the plan carries a camera
        // the planner knows.
        camera = AppInfoHelper.loadDroneCameras(app).first()
        // The boundary comes from ContourEditor.addSurroundingPoints, the same square the planner
        // draws around a centre.
        boundaryPoints = ContourEditor().apply { addSurroundingPoints(centre) }.points
        centerLocation = centre
    }

    /** Lays out a list the way a shown window would and returns its rows. */
    fun rows(list: RecyclerView): List<View> {
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 600 by 2000 layout makes the list
        // bind its rows. Rows below 2000 px are not created and so are not returned.
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Picks [file] in the file picker the planner opened and hands its result back to the planner. */
    fun pickFile(file: File) {
        // This takes the planner's pending start-for-result and returns null if none was made, so
        // the planner must already have opened the picker.
        val started = shadowOf(planner).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, started.intent).setup().get()
        val list = picker.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The path is split relative to external storage with '/' separators, so the file must lie
        // under that directory. Each part names one level to open in turn.
        val dirs = file.relativeTo(Environment.getExternalStorageDirectory()).invariantSeparatorsPath.split("/")
        for (name in dirs) {
            // Directory entries may end in '/', which is trimmed before comparing. first throws if
            // a level is not listed.
            val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().trimEnd('/') == name }
            list.performItemClick(null, at, at.toLong())
        }
        // The picker's result code and intent go back to the planner under the intent that started
        // it, so the planner's result handler runs.
        shadowOf(planner).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }

    /** Types a value into an option field and confirms it with Done, as the keyboard does. */
    fun type(option: OptionView, text: String) {
        option.value.setText(text)
        // The field is changed only by the Done action, not by setText alone.
        option.value.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(300)
    }

    /** Room refuses the main thread; the app queries it on Rx threads. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
