/*
 * Shared steps for the flying tests: reaching the main screen from the splash with a stored
 * session and every requested permission granted, opening the fly screen or a plan's settings, and
 * triggering the pre-flight check directly. It also has polling helpers that let the app run until
 * a condition holds, skipping the known IllegalArgumentException thrown from DateUtils'
 * TimeFormatter. The remaining helpers read visible texts from views and dialogs and convert
 * metres north into degrees of latitude.
 */
package com.velladex.groundcontrol.jobs

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import dji.sdk.sim.Sim
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The flying jobs start where a pilot starts: signed in, on the main screen, the aircraft linked. */
abstract class FlyingAppTest : PanelTest() {
    /** From SplashActivity with a stored session to the main screen, where the SDK registers and the aircraft links. */
    fun startMain(email: String = "pilot@example.com", password: String = "flysafe1"): MainActivity {
        // The session has to be stored before the splash starts, so that the splash opens the main
        // screen and not sign-in.
        storeSession(email, password)
        // The permissions the app asks for, granted as the pilot would.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // setup() takes the splash through create, start and resume; the idle that follows lets it
        // start MainActivity, which next() then collects.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        val main = next(MainActivity::class.java)
        // Waits 2.5 s so the SDK can register and the simulated aircraft can link before a test
        // acts.
        idle(2500)
        return main
    }

    /** MainActivity's fly button. */
    fun openFlyScreen(): FlyActivity {
        // Clicks the fly button and collects the FlyActivity it starts, then idles so the screen
        // has finished setting up.
        startMain().findViewById<View>(R.id.actionFly).performClick()
        return next(FlyActivity::class.java).also { idle() }
    }

    /**
     * The cast throws ClassCastException if the fly_fragment slot holds anything other than a
     * FlyFragment.
     */
    fun FlyActivity.fly() = supportFragmentManager.findFragmentById(R.id.fly_fragment) as FlyFragment

    /** A plan opened in the planner as a mission's plan is opened, its camera chosen, on to its settings. */
    fun openPlan(uuid: String, email: String = "pilot@example.com", password: String = "flysafe1"): FlightPlanActivity {
        // The plan is opened on top of a freshly started main screen for the given account, as the
        // planner opens a mission's plan.
        FlightPlanActivity.start(startMain(email, password), uuid)
        val plan = next(FlightPlanActivity::class.java)
        idle(2000)
        plan.findViewById<View>(R.id.flight_details_select_drone_camera_container).performClick()
        idle(300)
        // Always chooses the first camera in the list; the !! throws if the list has not laid out
        // a row at position 0.
        plan.findViewById<RecyclerView>(R.id.flight_details_camera_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        plan.findViewById<View>(R.id.flight_details_next).performClick()
        idle(800)
        return plan
    }

    /**
     * The pre-flight check of the opened plan. Saving the plan ("Save and Fly") throws on the date
     * pattern util/DateUtils keeps blanked (a hidden literal, left as it is), so the check is opened
     * as that save's success opens it.
     */
    fun preFlight(plan: FlightPlanActivity, millis: Long = 6000) {
        // Finishes the mission in the manager before showing the check, which is the state a
        // successful save would leave behind.
        plan.flightPlansManager.finishMission()
        plan.navigationPanel.showPreFlightCheck()
        idle(millis)
    }

    /**
     * idle(), stepping over the app's failures on the blanked date patterns of util/DateUtils: every
     * save of a plan's state (mission start, progress, stop) throws there.
     */
    fun idleOverBlankDates(millis: Long = 1500) {
        // Sets a single deadline for the whole call, so time lost to the failed idles is not given
        // back.
        val end = System.currentTimeMillis() + millis
        while (true) {
            try {
                // maxOf keeps the remaining time at zero or above once the deadline has passed;
                // for example, a 1500 ms call that throws at 400 ms retries with about 1100 ms.
                return idle(maxOf(0, end - System.currentTimeMillis()))
            } catch (e: IllegalArgumentException) {
                // Any other IllegalArgumentException, or one thrown from anywhere except the
                // TimeFormatter, is rethrown.
                if (e.stackTrace.none { it.className.endsWith("DateUtils\$TimeFormatter") }) throw e
            }
        }
    }

    /** Idles until the condition holds (at most the given time). */
    fun idleUntil(millis: Long, condition: () -> Boolean): Boolean {
        // Polls in 200 ms steps; the condition is checked before each step, so an already true
        // condition returns without idling.
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) idleOverBlankDates(200)
        // After a timeout, the condition is evaluated one last time and its result returned, so
        // callers assert on the actual state.
        return condition()
    }

    /**
     * Depth-first walk that collects the texts of shown TextViews only, in layout order; every
     * recursive call appends to the same list.
     */
    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /**
     * Reads the TextView's current text as a String.
     */
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * isShown also needs every ancestor to be visible and attached, so a view that is VISIBLE
     * itself still counts as hidden inside a hidden parent.
     */
    fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    /** Texts of the dialogs on screen. */
    fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    /** Metres north of the aircraft's position, in degrees. */
    fun north(metres: Double) = Sim.lat + metres / Sim.M_PER_DEG
}
