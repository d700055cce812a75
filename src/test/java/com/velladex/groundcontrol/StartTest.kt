/*
 * Checks where splash leads. With nothing stored, it must start LoginActivity and have registered
 * a connectivity-change receiver by then; after storeSession, it must start MainActivity. Each
 * test builds splash, idles, and lets next() fail on any other activity.
 */
package com.velladex.groundcontrol

import android.content.Intent
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun withoutSessionSplashGoesToLogin() {
        // setup() runs splash through create, start and resume; idle then gives its queued work
        // time.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        next(LoginActivity::class.java)
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE") })
    }

    @Test
    fun withSessionSplashGoesToMain() {
        storeSession()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        next(MainActivity::class.java)
        assertEquals("app_database", GroundControlApplication.graph.let { app.getDatabasePath("app_database").name })
    }
}
