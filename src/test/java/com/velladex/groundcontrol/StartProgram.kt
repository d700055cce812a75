/*
 * Runs as a single JUnit test that acts as a launcher. System properties pick the seed and the
 * session; splash is built and idled, then whatever activity it started is built and idled too.
 * The decor view is drawn into a bitmap at the configured landscape size with native graphics, and
 * the visible texts are gathered depth-first.
 */
package com.velladex.groundcontrol

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start as users run it here (see README): the local server stand-in with the given seed and
 * the app's setting pointing at it, the simulated aircraft, and SplashActivity launched in
 * Robolectric. Optionally a stored session (-Dsession=email:password) so it opens on the main
 * screen. It saves a screenshot of the first screen and prints its texts.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
class StartProgram {
    @Test
    fun start() {
        LocalServer.start(0, System.getProperty("seed", "stubs/localserver/seed.json"))
        System.setProperty("groundcontrol.baseUrl", LocalServer.baseUrl())
        dji.sdk.sim.Sim.reset()
        // limit = 2 keeps a password that contains a colon whole; without the property, no session
        // is stored.
        System.getProperty("session")?.split(":", limit = 2)?.let { AppTest.storeSession(it[0], it[1]) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // An anonymous AppTest is made only to reach idle; JUnit runs none of its @Before or
        // @BeforeClass methods.
        val helper = object : AppTest() {}
        helper.idle(1500)
        // If splash started nothing, intent is null and the next line throws.
        val intent = shadowOf(splash.application).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        helper.idle(3000)
        val root = screen.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.simpleName} (screenshot: target/screen.png)")
        texts(root).forEach { println("  $it") }
        LocalServer.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Text wins over hint unless it is blank: an empty field with a hint prints the hint, and
        // a view with neither prints nothing.
        view is TextView -> listOf(listOf(view.text, view.hint).firstOrNull { !it.isNullOrBlank() }?.toString() ?: "").filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
