/*
 * Drives the login, single sign-on, token refresh, logout and environment-switch flows under
 * Robolectric, with the app answered by LocalServer's in-memory data. Most tests start at the
 * splash screen through login(), which returns the LoginActivity started after idling. type()
 * fills the form, and tap() clicks, waits in settle() until the progress dialog is gone, and
 * returns the error text shown or an empty string. The single sign-on tests then call
 * signInAtProvider() to do the browser's part. The session tests instead seed preferences through
 * expireSession() and build MainActivity directly, then check the stored user and the next started
 * activity.
 */
package com.velladex.groundcontrol.jobs

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.activity.splash.SplashActivity
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Log in by password and by single sign-on, token refresh, log out, environment switch. */
class AccountTest : JobTest() {
    /**
     * A getter, so each use builds a new AppPreferences over the current app instead of keeping
     * one in a field.
     */
    private val prefs get() = AppPreferences(app)

    /**
     * Runs the splash screen and returns the LoginActivity that next() finds started once the
     * looper has idled.
     */
    private fun login(): LoginActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        return next(LoginActivity::class.java)
    }

    /**
     * The password defaults to empty, so a single sign-on test that types only an email also
     * clears any password left by an earlier call.
     */
    private fun LoginActivity.type(email: String, password: String = "") {
        findViewById<EditText>(ViewIds.email_edit_text).setText(email)
        findViewById<EditText>(ViewIds.password_edit_text).setText(password)
    }

    /** Taps and waits until the screen's request is answered (its progress dialog gone); returns the error shown. */
    private fun LoginActivity.tap(id: Int): String {
        findViewById<View>(id).performClick()
        settle()
        // Hidden error text counts as no error, so a stale message left in a gone view is never
        // returned.
        return findViewById<TextView>(ViewIds.error_message_text_view).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    }

    /** What the web view's browser does with the provider page: follows it to the redirect, which the app catches. */
    private fun LoginActivity.signInAtProvider() {
        val web = findViewById<WebView>(ViewIds.sso_web_view)
        // Redirects are not followed, so the provider's response keeps its Location header, which
        // is the URL the web view would have been sent to.
        val page = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute()
        // Hands that URL to the web view client as a navigation would; true means the app took the
        // URL over instead of letting the web view load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page.header("Location")!!))
        settle()
    }

    /**
     * Idles before the progress dialog check so the click's request has begun, and idles again
     * afterwards so the work that follows the response runs.
     */
    private fun LoginActivity.settle() {
        idle(200)
        eventually { assertNull(supportFragmentManager.findFragmentByTag("progress_dialog")) }
        idle(200)
    }

    /** A session stored two hours ago: its id token has expired. */
    private fun expireSession(change: (User) -> User = { it }) {
        // The user from storeSession() passes through change before saving, which lets a test
        // alter its tokens; commit() writes the backdated refresh time (7,200,000 ms is two hours)
        // at once, before any activity reads it.
        prefs.saveUser(change(storeSession()))
        app.getSharedPreferences("GCSharedPreferences", 0).edit()
            .putLong("PREF_DATE_OF_LAST_TOKEN_REFRESH", System.currentTimeMillis() - 7_200_000).commit()
    }

    @Test
    fun passwordLoginOpensMain() {
        val screen = login()
        screen.type("pilot@example.com", "flysafe1")
        // An empty string means no error was visible once the request had finished.
        assertEquals("", screen.tap(ViewIds.log_in_button))
        next(MainActivity::class.java)
        assertEquals("user-1", prefs.getUser()!!.uid)
    }

    @Test
    fun loginRefusesEmptyFieldsMalformedEmailWrongPasswordAndNoNetwork() {
        val screen = login()
        screen.type("")
        assertEquals(screen.getString(R.string.fill_out_fields_error), screen.tap(ViewIds.log_in_button))
        screen.type("pilot.example.com", "flysafe1")
        assertEquals(screen.getString(R.string.login_error), screen.tap(ViewIds.log_in_button))
        screen.type("pilot@example.com", "wrong")
        assertEquals(screen.getString(R.string.login_error), screen.tap(ViewIds.log_in_button))
        // The network goes away last, so correct credentials then fail on connectivity alone;
        // before that the malformed email and the wrong password both give the same login_error.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        screen.type("pilot@example.com", "flysafe1")
        assertEquals(screen.getString(R.string.internet_access_error), screen.tap(ViewIds.log_in_button))
        // No attempt may store a user or start another activity.
        assertNull(prefs.getUser())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun ssoCheckOpensTheProviderAndItsCodeLogsIn() {
        val screen = login()
        screen.type("lead@example.com")
        // An empty result means the check for this email succeeded and left the provider's page
        // loaded in the web view for signInAtProvider().
        assertEquals("", screen.tap(ViewIds.sso_check_button))
        screen.signInAtProvider()
        next(MainActivity::class.java)
        // user-2 here, against user-1 for the password login, shows the session came from the
        // provider's code.
        assertEquals("user-2", prefs.getUser()!!.uid)
    }

    @Test
    fun providerButtonsLogInByTheirCodeAndSsoCheckRefusesUnknownAccounts() {
        (LocalServer.db().getAsJsonArray("users")[0] as JsonObject).addProperty("sso", "Facebook")
        val screen = login()
        screen.type("nobody@example.com")
        assertEquals(screen.getString(R.string.sso_not_available), screen.tap(ViewIds.sso_check_button))
        // The provider button needs no email; the error left by the refused check is not read
        // again.
        screen.tap(ViewIds.fb_sign_in_button)
        screen.signInAtProvider()
        next(MainActivity::class.java)
        assertEquals("user-1", prefs.getUser()!!.uid)
    }

    @Test
    fun expiredTokenIsRefreshedBeforeBackendCalls() {
        // tokenSeconds is 0 while the session is stored and 3600 before MainActivity starts, so
        // the session and its refresh are issued under different settings.
        LocalServer.db().addProperty("tokenSeconds", 0)
        expireSession()
        LocalServer.db().addProperty("tokenSeconds", 3600)
        val old = prefs.getUser()!!.tokens.idToken
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Three Mission objects show that the backend calls went through, and the id token must
        // differ from the one stored.
        eventually { assertEquals(3, count("Mission")) }
        assertNotEquals(old, prefs.getUser()!!.tokens.idToken)
    }

    @Test
    fun failedRefreshLogsOut() {
        // A refresh token of "revoked" makes the refresh fail.
        expireSession { it.copy(tokens = it.tokens.copy(refreshToken = "revoked")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The screen's permission request is recorded as a started activity too, before or after the logout.
        val intent = eventually { generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null } }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK clears the task's back stack, so back cannot return to the main
        // screen.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(prefs.getUser())
    }

    @Test
    fun logoutFromUserMenuClearsSessionAndTemplates() {
        storeSession()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // A template file is written under the checklist folder before logout, so its deletion can
        // be checked afterwards.
        val template = File(ChecklistPresenter(app).getChecklistDir() + "templates/platform-templates/checklists/default/General.json")
        template.parentFile!!.mkdirs()
        template.writeText("{}")
        // The log-out item is in the user menu panel, which must be opened first.
        main.findViewById<View>(R.id.user_menu).performClick()
        main.findViewById<View>(R.id.user_menu_panel_log_out).performClick()
        idle()
        next(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertNull(prefs.getUser())
        assertFalse(template.exists())
    }

    @Test
    fun environmentSwitchStoresTheChosenEnvironment() {
        val screen = login()
        // Tapping the logo opens the environment dialog, tagged env_switch_dialog; the idle lets
        // the fragment transaction run.
        screen.findViewById<View>(ViewIds.logo_image_view).performClick()
        idle(200)
        val dialog = (screen.supportFragmentManager.findFragmentByTag("env_switch_dialog") as DialogFragment).dialog!!
        // Production is the preselected choice.
        assertTrue(dialog.findViewById<RadioButton>(R.id.dialog_env_switch__radio__production).isChecked)
        dialog.findViewById<View>(R.id.dialog_env_switch__radio__development).performClick()
        // The restart 500 ms later ends the process, so the main looper is not run past this click.
        dialog.findViewById<View>(R.id.dialog_env_switch__apply).performClick()
        assertTrue(prefs.isDevEnvironmentFlag())
    }
}
