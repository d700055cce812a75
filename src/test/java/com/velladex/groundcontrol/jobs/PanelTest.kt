/*
 * Builds the main screen for the panel tests on top of AppTest's stored session and idling, then
 * drives it with taps, wheel-picker touches and simulated time. A test may swap the simulated
 * aircraft model for its own session. The @After hook then puts back the model captured when the
 * test instance was built, so no test inherits another test's aircraft.
 */
package com.velladex.groundcontrol.jobs

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import dji.common.product.Model
import dji.sdk.sim.Sim
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import wheel.picker.widget.WheelPicker
import java.time.Duration

/** Base of the settings, fly-panel, media and airspace job tests: the main screen and its buttons. */
abstract class PanelTest : AppTest() {
    /**
     * Read when the test instance is constructed, before any test body runs, so it holds the model
     * in force at the start of every test.
     */
    private val standardModel = Sim.model

    /** A session with another aircraft model; the next test gets the standard one again. */
    fun useAircraft(model: Model) {
        Sim.model = model
        // Reset after the model is set, so the session starts over with the new aircraft.
        Sim.reset()
    }

    @After
    fun standardAircraft() {
        Sim.model = standardModel
    }

    /** The main screen with a stored session, its permissions granted as the user would. */
    fun mainScreen(): MainActivity {
        storeSession()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Answers the last permission request with an all-zero result array. Zero is
        // PackageManager.PERMISSION_GRANTED, so every permission asked for counts as granted. If
        // nothing was requested, the run block is skipped.
        shadowOf(main).lastRequestedPermission?.run { main.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size)) }
        // Lets the callbacks posted by the grant run before the activity is returned.
        idle()
        return main
    }

    /** Taps one of the main screen's buttons (ViewIds.action*) and starts the activity it opens. */
    fun <T : android.app.Activity> fromMain(button: Int, type: Class<T>): T {
        // Each call builds a fresh main screen. The click starts the activity that next then picks
        // up.
        mainScreen().findViewById<View>(button).performClick()
        return next(type)
    }

    /** Advances the main looper (the aircraft's tick and the app's callbacks) by simulated time. */
    fun run(ms: Long) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Taps a row of a wheel picker, as a finger would. */
    fun pick(picker: WheelPicker, position: Int) {
        // Rows count as 40 dp tall, and the touch lands half the height plus the row offset from
        // the selected row. With density 2, height 400, target 3 and selected 1: y = 200 + 2*40*2
        // = 360.
        val y = picker.height / 2f + (position - picker.selectedItemPosition) * 40 * picker.resources.displayMetrics.density
        // Down and up at the same point with no move between them, as a finger tap.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, y, 0))
    }

}
