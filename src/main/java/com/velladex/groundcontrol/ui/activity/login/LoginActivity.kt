/*
 * Runs the login screen. Button taps push the typed email and password into the injected presenter
 * and ask it to act, and the presenter answers through the LoginView methods, which show errors, a
 * progress dialog, an SSO page or the main screen. Sign-in URLs come from an EndpointConfig built
 * once from the dev-environment flag. The presenter is attached last in onCreate and unsubscribed
 * in onDestroy.
 */
package com.velladex.groundcontrol.ui.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.velladex.groundcontrol.EndpointConfig
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.ui.dialog.EnvSwitchDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressDialogFragment
import com.velladex.groundcontrol.util.ConnectivityUtil
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject

/**
 * Logs in by email and password, by the SSO provider the email's check returns, or by the Google,
 * Facebook and Apple sign-in pages. The sign-in pages load in sso_web_view; the redirect that
 * carries the code is caught there and the code is handed to loginWithSso. A tap on the logo opens
 * the environment switch.
 */
class LoginActivity : AppCompatActivity(), LoginView {

    @Inject lateinit var presenter: LoginPresenter

    @Inject lateinit var preferences: AppPreferences

    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var errorMessage: TextView
    private lateinit var ssoWebView: WebView
    private lateinit var endpoints: EndpointConfig
    private var progressDialog: ProgressDialogFragment? = null

    // The identity provider of the page shown in the web view, sent along with its code.
    private var ssoProvider = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else, so presenter and preferences are set when the rest
        // of onCreate reads them.
        GroundControlApplication.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The flag is read only here, so a later change to it leaves this activity's URLs as they
        // are until the activity is created again.
        endpoints = EndpointConfig.create(preferences.isDevEnvironmentFlag())

        emailEditText = findViewById(ViewIds.email_edit_text)
        passwordEditText = findViewById(ViewIds.password_edit_text)
        errorMessage = findViewById(ViewIds.error_message_text_view)
        ssoWebView = findViewById(ViewIds.sso_web_view)
        ssoWebView.settings.javaScriptEnabled = true
        ssoWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val code = Uri.parse(url).getQueryParameter("code") ?: return false
                ssoWebView.visibility = View.GONE
                presenter.loginWithSso(code, ssoProvider)
                return true
            }
        }

        // readFields runs first because the presenter works from the email and password it was
        // last given, not from the fields.
        findViewById<View>(ViewIds.log_in_button).setOnClickListener {
            readFields()
            presenter.onLoginClicked()
        }
        findViewById<View>(ViewIds.sso_check_button).setOnClickListener {
            readFields()
            presenter.onSsoClicked()
        }
        findViewById<View>(ViewIds.google_sign_in_button).setOnClickListener { showSsoProvider(endpoints.googleAuthUrl) }
        findViewById<View>(ViewIds.fb_sign_in_button).setOnClickListener { showSsoProvider(endpoints.facebookAuthUrl) }
        findViewById<View>(ViewIds.apple_sign_in_button).setOnClickListener { showSsoProvider(endpoints.appleAuthUrl) }
        findViewById<View>(ViewIds.logo_image_view).setOnClickListener {
            EnvSwitchDialogFragment().show(supportFragmentManager, "env_switch_dialog")
        }

        // The presenter is attached only after every view is found, so a callback it makes at once
        // finds the lateinit views set.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    private fun readFields() {
        presenter.setEmail(emailEditText.text.toString())
        presenter.setPassword(passwordEditText.text.toString())
    }

    private fun showError(@StringRes messageRes: Int) {
        errorMessage.setText(messageRes)
        errorMessage.visibility = View.VISIBLE
    }

    override fun showEmptyFieldsError() = showError(R.string.fill_out_fields_error)

    override fun showNetworkError() = showError(R.string.internet_access_error)

    override fun showLoginError() = showError(R.string.login_error)

    override fun showSsoNotAvailable() = showError(R.string.sso_not_available)

    override fun startSsoLogin() {
        presenter.checkSsoEmail(endpoints.ssoCheckUrl)
    }

    override fun showSsoProvider(url: String) {
        // The provider is read from the page URL, so ...&identity_provider=Google gives "Google"
        // and a URL without it gives an empty string; the value goes along with the code the page
        // later yields.
        errorMessage.visibility = View.GONE
        ssoProvider = Uri.parse(url).getQueryParameter("identity_provider") ?: ""
        ssoWebView.visibility = View.VISIBLE
        ssoWebView.loadUrl(url)
    }

    override fun showProgress() {
        errorMessage.visibility = View.GONE
        // The null check keeps repeated calls from stacking a second dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment().also { it.show(supportFragmentManager, "progress_dialog") }
        }
    }

    override fun hideProgress() {
        // dismissAllowingStateLoss also works after the state is saved, and clearing the field
        // lets the next showProgress create a new dialog.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    override fun isNetworkAvailable(): Boolean = ConnectivityUtil.isConnected(this)

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen from the back stack.
        finish()
    }
}
