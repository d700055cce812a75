/*
 * Shares one local server across each test class through the @BeforeClass and @AfterClass pair,
 * and resets the simulated aircraft before every test. storeSession logs in over real HTTP and
 * saves the reply through AppPreferences. idle lets queued work run, and next turns a started
 * intent into a running activity.
 */
package com.velladex.groundcontrol

import android.app.Activity
import android.os.Looper
import com.google.gson.Gson
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.sdk.sim.Sim
import localserver.LocalServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the tests that run the app as it joins itself: the local server stand-in on a free port
 * with the app's base-URL setting pointing at it, and a fresh simulated aircraft.
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            LocalServer.start(0, "stubs/localserver/seed.json")
            System.setProperty("groundcontrol.baseUrl", LocalServer.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = LocalServer.stop()

        /** Logs in at the server and stores the session as the app keeps it. */
        fun storeSession(email: String = "pilot@example.com", password: String = "flysafe1"): User {
            val body = RequestBody.create(MediaType.get("application/json"), """{"email":"$email","password":"$password"}""")
            // The login path is appended straight to baseUrl(), and the call runs synchronously on
            // the calling thread.
            val reply = OkHttpClient().newCall(Request.Builder().url(LocalServer.baseUrl() + "api/v1/login").post(body).build()).execute()
            // The !! throws if the reply carries no body.
            val user = Gson().fromJson(reply.body()!!.string(), User::class.java)
            AppPreferences(RuntimeEnvironment.getApplication()).saveUser(user)
            return user
        }
    }

    @Before
    fun resetAircraft() = Sim.reset()

    val app: GroundControlApplication get() = RuntimeEnvironment.getApplication() as GroundControlApplication

    /** Lets the main looper and the app's background work run for the given time. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        // Each pass advances the looper clock by 100 ms but sleeps only 20 ms. With the default
        // 1500 ms and quick passes, about 75 passes move looper time roughly 7.5 s.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Starts the activity the app last started, as Android would. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        // check fails, naming both classes, when the started activity is not the expected one or
        // nothing was started.
        check(intent?.component?.className == type.name) { "started ${intent?.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
