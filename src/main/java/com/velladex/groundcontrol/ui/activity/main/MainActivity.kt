/*
 * Hosts the main screen by injecting the DJI manager and preferences, attaching a presenter and
 * binding views. It registers the DJI SDK directly when no runtime permission is missing, and
 * otherwise after the user answers the permission request. setupViews then fills the account and
 * version labels, the links, the user menu toggle and four buttons that each open another
 * activity. The toggle button and UserMenuFragment stay in step both ways: clicks show or hide the
 * fragment, and its visibility callback sets the button state. The presenter loads data at the end
 * of onCreate and is unsubscribed in onDestroy.
 */
package com.velladex.groundcontrol.ui.activity.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.settings.SettingsActivity
import com.velladex.groundcontrol.ui.fragment.UserMenuFragment
import com.velladex.groundcontrol.util.StringUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject

/**
 * Main user view
 */
class MainActivity : AppCompatActivity(), NetworkChecker, UserMenuFragment.OnVisibilityChangeListener {

    /**
     * Used only to register the SDK, either from onCreate or after the permission result.
     */
    @Inject
    /**
     * Dji manager
     */
    lateinit var djiManager: DjiManager

    @Inject
    /**
     * Shared preferences repository
     */
    lateinit var sharedPreferencesModule: AppPreferences

    /**
     * Our main activity presenter
     */
    lateinit var presenter: MainPresenter

    /**
     * Fragment that display user menu
     */
    private var userMenuFragment: UserMenuFragment? = null

    /**
     * Bound by ButterKnife.bind in onCreate; reading it before that throws, because the property
     * is lateinit.
     */
    @BindView(R.id.user_menu)
    /**
     * Button to display and hide user menu
     */
    lateinit var userMenuButton: ToggleButton

    /**
     * Class name identifier
     */
    private val className = MainActivity::class.java.name

    /**
     * List of required permissions
     */
    private val requiredPermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE)

    /**
     * Permission request code
     */
    private val permissionRequestCode = 12345

    /**
     * Required permissions that are not granted yet
     */
    private val missingPermissions: ArrayList<String>
        get() {
            // Recomputed on each read, so it reflects grants made since the last check; the order
            // follows requiredPermissions.
            val missingPermission = ArrayList<String>()
            for (eachPermission in requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, eachPermission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missingPermission.add(eachPermission)
                }
            }
            return missingPermission
        }

    /**
     * Sets up the fragment that will display when the user menu is clicked
     */
    private fun setupUserMenu() {
        this.userMenuFragment = UserMenuFragment()

        if (this.userMenuFragment != null) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            // Calling replace and then hide in one transaction adds the menu to its panel already
            // hidden; the toggle button reveals it later.
            transaction.replace(R.id.user_menu_panel, this.userMenuFragment!!)
            transaction.hide(this.userMenuFragment!!)
            transaction.commit()
        }
    }

    /**
     * Set email in account label
     */
    private fun updateAccountLabel() {
        // With no stored user, the label's text is set to null, which a TextView shows as empty.
        val label = findViewById<TextView>(ViewIds.labelAccount)
        val user = this.sharedPreferencesModule.getUser()
        label.text = user?.email
    }

    /**
     * Setup link click
     */
    private fun setupSupportWebsite() {
        var label = findViewById<TextView>(ViewIds.labelSupportWebsite)
        // LinkMovementMethod lets taps on links in the label's text open them; the label is then
        // passed to StringUtils.linkify.
        label.movementMethod = LinkMovementMethod.getInstance()
        label = findViewById<TextView>(ViewIds.labelSupportWebsite)
        StringUtils.linkify(label)
    }

    /**
     * Setup link to open terms and conditions
     */
    private fun setupTermsLink() {
        val label = findViewById<TextView>(ViewIds.labelTermsAndConditions)
        // Without a movement method, links in this label's text would not respond to taps.
        label.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets up the user menu button
     */
    private fun setupUserMenuButton() {
        this.setupUserMenu()

        this.userMenuButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A ToggleButton flips its checked state before the listener runs, so checked
                // means the user has just opened the menu.
                if (userMenuButton.isChecked) {
                    userMenuFragment?.showFragment()
                } else {
                    userMenuFragment?.hideFragment()
                }
            }
        })
    }

    /**
     * Show app version
     */
    private fun showVersion() {
        val formatStr = getString(R.string.version_and_build)
        // The version and build are fixed values written here, not read from the installed
        // package.
        val label = String.format(formatStr, "1.10.2", 434)

        val labelElement = findViewById<TextView>(ViewIds.labelVersionAndBuild)
        labelElement.text = label
    }

    /**
     * Sets up the views
     */
    private fun setupViews() {
        this.updateAccountLabel()
        // This creates the menu fragment before its click listener is set, so the listener finds
        // the fragment already created.
        this.setupUserMenuButton()
        this.setupActionButtons()
        this.setupSupportWebsite()
        this.showVersion()
        this.setupTermsLink()
    }

    /**
     * Request runtime permissions
     * @param missingPermission
     */
    private fun requestPermissions(missingPermission: ArrayList<String>) {
        // An empty list makes this a no-op, so no request is made and no result callback follows.
        if (!missingPermission.isEmpty()) {
            Log.e(className, "Requesting required permissions at runtime")

            val permissionsArray = missingPermission.toTypedArray()
            // The result arrives in onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(this, permissionsArray, permissionRequestCode)
        }
    }

    /**
     * Setup action buttons clicks
     */
    private fun setupActionButtons() {
        val airspaceMap = findViewById<ImageButton>(ViewIds.actionAirspaceMap)
        // Each button starts its activity with an explicit intent and no extras, and this activity
        // stays on the back stack.
        airspaceMap.setOnClickListener {
            val intent = Intent(this@MainActivity, AirspaceMapActivity::class.java)
            startActivity(intent)
        }

        val settings = findViewById<ImageButton>(ViewIds.actionSettings)
        settings.setOnClickListener {
            val intent = Intent(this@MainActivity, SettingsActivity::class.java)
            startActivity(intent)
        }

        val fly = findViewById<ImageButton>(ViewIds.actionFly)
        fly.setOnClickListener {
            val intent = Intent(this@MainActivity, FlyActivity::class.java)
            startActivity(intent)
        }

        val flightPlan = findViewById<ImageButton>(ViewIds.actionFlightPlan)
        flightPlan.setOnClickListener {
            val intent = Intent(this@MainActivity, FlightPlanActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Check user is connected
     */
    override fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true whenever the system reports an active network; it does not test whether the
        // internet is reachable.
        return cm.activeNetworkInfo != null
    }

    /**
     * Handle visibility change
     * @param visible
     */
    override fun onVisibilityChanged(visible: Boolean) {
        // Keeps the toggle in step when the fragment changes visibility on its own, so the next
        // click flips the right way.
        this.userMenuButton.isChecked = visible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected first so that djiManager and sharedPreferencesModule are set before the code
        // below reads them.
        GroundControlApplication.graph.inject(this)
        super.onCreate(savedInstanceState)

        // The presenter is attached before the layout is set; loadInitialData runs later.
        this.presenter = MainPresenter2()
        this.presenter.attachView(this)
        setContentView(R.layout.activity_main)
        // Binding needs the layout inflated by setContentView, and it must also come before
        // setupViews, which uses userMenuButton.
        ButterKnife.bind(this)

        // Below API 23, permissions are granted at install time, so the SDK registers straight
        // away.
        if (Build.VERSION.SDK_INT < 23) {
            this.djiManager.registerSdk()
        } else {
            val missingPermission = this.missingPermissions
            if (missingPermission.isEmpty()) {
                this.djiManager.registerSdk()
            } else {
                // Registration is deferred to onRequestPermissionsResult.
                this.requestPermissions(missingPermission)
            }
        }

        this.setupViews()

        // Initial data loads on every create: a recreation follows onDestroy, which stopped the syncs.
        this.presenter.loadInitialData()
    }

    override fun onDestroy() {
        // Stops the presenter's work before the activity is torn down.
        this.presenter.unsubscribe()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.permissionRequestCode) {
            // Each denied permission is only logged; nothing here asks again or stops the app.
            for (i in grantResults.indices.reversed()) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val message = String.format("Permission %s denied, application may exhibit unexpected behavior!", permissions[i])
                    Log.e(className, message)

                }
            }
        }

        // Runs after every permission result, whatever was granted, so the SDK registers once the
        // dialog is answered.
        this.djiManager.registerSdk()
    }
}
