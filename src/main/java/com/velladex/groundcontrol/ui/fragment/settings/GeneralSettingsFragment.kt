/*
 * Shows and edits an aircraft's flight limits, battery warning thresholds, RTK, local data mode
 * and connection-loss behavior, plus the app's unit settings. Values flow two ways. The load*
 * methods fetch from djiSettingsManager asynchronously and pass results to update* methods, which
 * post to the UI thread and write the fields in the current unit. Typed text goes through the
 * parse* methods to apply* methods, which check limits in meters, send accepted values and, while
 * an aircraft is linked, reload the drone's value after success, failure or rejection. Views are
 * bound in onCreateView and wired in onViewCreated; refreshState, called from the EventBus
 * handlers, reloads or clears the fields depending on the link. The notation stored in
 * sharedPreferencesModule is read at call time by parsing, display and error dialogs alike.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.preferences.entity.Notation
import dji.common.error.DJIError
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.util.CommonCallbacks
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

/**
 * Keeps no setting values of its own besides the bound views and inputMethodManager: drone
 * settings are read back from the aircraft and the unit choice from sharedPreferencesModule, so
 * every display is rebuilt from those two sources.
 */
class GeneralSettingsFragment : BaseSettingsFragment() {

    /**
     * Obtained in onViewCreated and nullable; every use is a safe call, so without an input method
     * manager the keyboard is simply not hidden after Done.
     */
    var inputMethodManager: InputMethodManager? = null

    /**
     * Bound by ButterKnife.bind in onCreateView; reading any of these lateinit views before that
     * throws UninitializedPropertyAccessException. Each numeric setting has a description label, a
     * unit or percent label and an EditText, which setSettingsEnabled toggles together.
     */
    @BindView(R.id.max_altitude_description)
    lateinit var maxAltitudeDescription: TextView

    @BindView(R.id.max_altitude_notation)
    lateinit var maxAltitudeNotation: TextView

    @BindView(R.id.max_altitude_value)
    lateinit var maxAltitudeValue: EditText

    @BindView(R.id.rth_altitude_description)
    lateinit var rthAltitudeDescription: TextView

    @BindView(R.id.rth_altitude_notation)
    lateinit var rthAltitudeNotation: TextView

    @BindView(R.id.rth_altitude_value)
    lateinit var rthAltitudeValue: EditText

    @BindView(R.id.max_distance_description)
    lateinit var maxDistanceDescription: TextView

    @BindView(R.id.max_distance_nocation)
    lateinit var maxDistanceNotation: TextView

    @BindView(R.id.max_distance_value)
    lateinit var maxDistanceValue: EditText

    @BindView(R.id.enable_max_distance_description)
    lateinit var maxDistanceEnabledDescription: TextView

    /**
     * The listener from setupMaxDistanceEnabledSwitch sends every change of checked state to the
     * drone, including changes made by setChecked in updateMaxDistanceEnabledSwitch.
     */
    @BindView(R.id.enable_max_distance)
    lateinit var maxDistanceEnabledSwitch: androidx.appcompat.widget.SwitchCompat

    @BindView(R.id.low_battery_warning_threshold_description)
    lateinit var lowBatteryWarningThresholdDescription: TextView

    @BindView(R.id.low_battery_warning_threshold_percent)
    lateinit var lowBatteryWarningThresholdPercent: TextView

    @BindView(R.id.low_battery_warning_threshold_value)
    lateinit var lowBatteryWarningThresholdValue: EditText

    @BindView(R.id.serious_low_battery_warning_threshold_description)
    lateinit var seriousLowBatteryWarningThresholdDescription: TextView

    @BindView(R.id.serious_low_battery_warning_threshold_percent)
    lateinit var seriousLowBatteryWarningThresholdPercent: TextView

    @BindView(R.id.serious_low_battery_warning_threshold_sub_description)
    lateinit var seriousLowBatteryWarningThresholdSubDescription: TextView

    @BindView(R.id.serious_low_battery_warning_threshold_value)
    lateinit var seriousLowBatteryWarningThresholdValue: EditText

    @BindView(R.id.enable_rtk_description)
    lateinit var rtkEnabledDescription: TextView

    /**
     * Enabled only when loadRtkEnabled finds RTK support; an unlinked refreshState disables it.
     */
    @BindView(R.id.enable_rtk)
    lateinit var rtkEnabledSwitch: androidx.appcompat.widget.SwitchCompat

    /**
     * Not included in setSettingsEnabled, so its enabled state is never changed here.
     */
    @BindView(R.id.local_data_mode)
    lateinit var localDataModeEnabledSwitch: androidx.appcompat.widget.SwitchCompat

    @BindView(R.id.rc_connection_lost_behavior_description)
    lateinit var rcConnectionLostBehaviorDescription: TextView

    @BindView(R.id.rc_connection_lost_behavior_sub_description)
    lateinit var rcConnectionLostBehaviorSubDescription: TextView

    /**
     * The three fail-safe options send their value on click, not on checked change, so
     * updateFailSafeBehavior can check one from a drone reply without sending it back.
     */
    @BindView(R.id.settings_rht)
    lateinit var settingsRthOption: android.widget.RadioButton

    @BindView(R.id.settings_land)
    lateinit var settingsLandOption: android.widget.RadioButton

    @BindView(R.id.settings_hover)
    lateinit var settingsHoverOption: android.widget.RadioButton

    /**
     * Checked means imperial notation, unchecked means metric; the listener in setupUnitSettings
     * stores the choice and converts the shown values.
     */
    @BindView(R.id.settings_imperial)
    lateinit var settingsImperial: android.widget.RadioButton

    /**
     * Read and written only through sharedPreferencesModule; nothing else on this screen depends
     * on it.
     */
    @BindView(R.id.enable_meters_per_second)
    lateinit var enableMetersPerSecond: androidx.appcompat.widget.SwitchCompat

    /**
     * Refreshes the settings when the drone diagnostics state changes.
     */
    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent) {
        // The event may be delivered on the poster's thread, so the refresh is posted to the UI
        // thread; with the fragment detached, activity is null and nothing runs.
        activity?.runOnUiThread {
            refreshState()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        // Takes the same path as the diagnostics event: if the aircraft is no longer linked,
        // refreshState clears the flight-limit fields and disables RTK.
        activity?.runOnUiThread {
            refreshState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_settings_general, container, false)
        // Must run before onViewCreated, since initializeViews touches the bound views.
        ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast means a missing context leaves the field null instead of throwing.
        inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        initializeViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With an aircraft linked, refreshAllSettings starts asynchronous fetches whose callbacks fill
     * the fields later. Without one, only max altitude, RTH altitude and max distance are cleared
     * to their hint and RTK is disabled; the battery thresholds, fail-safe selection and
     * max-distance switch keep what they last showed.
     */
    override fun refreshState() {
        if (djiSettingsManager.isAircraftLinked()) {
            refreshAllSettings()
            setSettingsEnabled(true)
        } else {
            setSettingsEnabled(true)
            clearMaxAltitudeValue()
            clearRthAltitudeValue()
            clearMaxDistanceValue()
            setRtkEnabledState(false)
        }
    }

    private fun refreshAllSettings() {
        // Without a flight controller no fetch starts, so every field keeps its current text even
        // though an aircraft is linked.
        if (djiSettingsManager.hasFlightController()) {
            loadMaxAltitude()
            loadRthAltitude()
            loadMaxDistance()
            loadMaxDistanceEnabled()
            loadLowBatteryThreshold()
            loadSeriousLowBatteryThreshold()
            // Unlike the fetches above, loadRtkEnabled reads the manager synchronously and writes
            // the switch on the calling thread.
            loadRtkEnabled()
            loadFailSafeBehavior()
        }
    }

    private fun setupValueInputs() {
        // The three distance setups also send any stored profile value; the two battery setups
        // only attach their Done listeners.
        setupMaxAltitudeInput()
        setupRthAltitudeInput()
        setupMaxDistanceInput()
        setupLowBatteryWarningThresholdInput()
        setupSeriousLowBatteryWarningThresholdInput()
    }

    private fun setupUnitSettings() {
        // The check state is set before the listener is attached, so initializing it neither
        // stores a notation nor converts any text.
        settingsImperial.setChecked(sharedPreferencesModule.isImperialNotation)
        settingsImperial.setOnCheckedChangeListener { _, isChecked ->
            val wasImperial = sharedPreferencesModule.isImperialNotation
            if (isChecked) {
                sharedPreferencesModule.setNotation(Notation.IMPERIAL)
            } else {
                sharedPreferencesModule.setNotation(Notation.METRIC)
            }
            refreshValueDisplays(wasImperial)
        }
        // Set before its listener exists, so the initial state is not written back to preferences.
        enableMetersPerSecond.isChecked = sharedPreferencesModule.isMetersPerSecond
        enableMetersPerSecond.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesModule.setMetersPerSecond(isChecked)
        }
    }

    private fun setupToggles() {
        setupMaxDistanceEnabledSwitch()
        setupLocalDataModeSwitch()
        setupRtkSwitch()
        setupFailSafeOptions()
    }

    /**
     * Each option sends its fixed ConnectionFailSafeBehavior when clicked; a successful send
     * leaves the click's selection checked.
     */
    private fun setupFailSafeOptions() {
        setupHoverOption()
        setupLandOption()
        setupRthOption()
    }

    private fun setupHoverOption() {
        settingsHoverOption.setOnClickListener {
            djiSettingsManager.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.HOVER, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    // On failure the behavior is fetched again so the checked radio button returns
                    // to what the aircraft actually uses.
                    if (error != null) {
                        logError(error)
                        loadFailSafeBehavior()
                    }
                }
            })
        }
    }

    private fun setupLandOption() {
        settingsLandOption.setOnClickListener {
            djiSettingsManager.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.LANDING, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        logError(error)
                        loadFailSafeBehavior()
                    }
                }
            })
        }
    }

    private fun setupRthOption() {
        settingsRthOption.setOnClickListener {
            djiSettingsManager.setConnectionFailSafeBehavior(ConnectionFailSafeBehavior.GO_HOME, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        logError(error)
                        loadFailSafeBehavior()
                    }
                }
            })
        }
    }

    private fun setupRtkSwitch() {
        // Sends the switch's current checked state on every change, including a change caused by
        // loadRtkEnabled calling setChecked with a different value; errors are handled in
        // handleRtkResult.
        rtkEnabledSwitch.setOnCheckedChangeListener { _, _ ->
            djiSettingsManager.setRtkEnabled(rtkEnabledSwitch.isChecked, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    handleRtkResult(error)
                }
            })
        }
    }

    private fun setupLocalDataModeSwitch() {
        // Sets the initial state before the listener exists, so the value read from the manager is
        // not sent back to the drone.
        updateLocalDataModeSwitch()
        localDataModeEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            djiSettingsManager.setLdmEnabled(isChecked, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        logError(error)
                    }
                    // Stores the manager's state after the call, not isChecked, so the saved flag
                    // follows what the manager reports even when the call returned an error.
                    sharedPreferencesModule.setLocalDataMode(djiSettingsManager.isLdmEnabled())
                }
            })
        }
    }

    /**
     * Percent values are parsed without unit conversion, and no stored profile value is applied at
     * setup.
     */
    private fun setupLowBatteryWarningThresholdInput() {
        lowBatteryWarningThresholdValue.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                // Only the Done action is consumed; any other action returns false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val lowBatteryWarningThreshold =
                        parseIntOrNegativeOne(v.text.toString())
                    applyLowBatteryWarningThreshold(lowBatteryWarningThreshold)
                    // Hides the keyboard for this field's window; while the field still has focus,
                    // update* callbacks leave its text alone.
                    inputMethodManager?.hideSoftInputFromWindow(lowBatteryWarningThresholdValue.windowToken, 0)
                    handled = true
                }
                return handled
            }
        })
    }

    private fun setupRthAltitudeInput() {
        // The stored profile altitude is parsed like typed text, so under imperial notation it is
        // read as feet and converted to meters, then sent if an aircraft is linked; a null profile
        // value sends nothing.
        sharedPreferencesModule.profile.rthAltitude
            ?.let { rthAltitude -> applyRthAltitude(parseStoredValue(rthAltitude.toString())) }

        rthAltitudeValue.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // parseStoredValue gives meters, or -1 for an empty field, which
                    // applyRthAltitude treats as a request to restore the drone's value.
                    val rthAltitude = parseStoredValue(v.text.toString())
                    applyRthAltitude(rthAltitude)
                    inputMethodManager?.hideSoftInputFromWindow(rthAltitudeValue.windowToken, 0)
                    handled = true
                }
                return handled
            }
        })
    }

    /**
     * Same flow as setupRthAltitudeInput; only the limits checked in applyMaxAltitude differ.
     */
    private fun setupMaxAltitudeInput() {
        sharedPreferencesModule.profile.maxAltitude
            ?.let { maxAltitude -> applyMaxAltitude(parseStoredValue(maxAltitude.toString())) }

        maxAltitudeValue.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val maxAltitude = parseStoredValue(v.text.toString())
                    applyMaxAltitude(maxAltitude)
                    inputMethodManager?.hideSoftInputFromWindow(maxAltitudeValue.windowToken, 0)
                    handled = true
                }
                return handled
            }
        })
    }

    /**
     * Same flow as setupRthAltitudeInput, with the distance limits of applyMaxDistance.
     */
    private fun setupMaxDistanceInput() {
        sharedPreferencesModule.profile.maxDistance
            ?.let { maxDistance -> applyMaxDistance(parseStoredValue(maxDistance.toString())) }

        maxDistanceValue.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val maxDistance = parseStoredValue(v.text.toString())
                    applyMaxDistance(maxDistance)
                    inputMethodManager?.hideSoftInputFromWindow(maxDistanceValue.windowToken, 0)
                    handled = true
                }
                return handled
            }
        })
    }

    private fun setupMaxDistanceEnabledSwitch() {
        // The callback always refetches the limitation flag, so after an error the switch is set
        // back to the drone's value. setChecked fires this listener only when the state changes,
        // so the round trip stops once the switch matches the drone.
        maxDistanceEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            djiSettingsManager.setMaxFlightRadiusLimitation(isChecked, object :
                CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        logError(error)
                    }
                    loadMaxDistanceEnabled()
                }
            })
        }
    }

    private fun setupSeriousLowBatteryWarningThresholdInput() {
        // Parsed as a plain percent like the low-battery field; its limits depend on that field's
        // current text.
        seriousLowBatteryWarningThresholdValue.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val seriousLowBatteryWarningThreshold =
                        parseIntOrNegativeOne(v.text.toString())
                    applySeriousLowBatteryWarningThreshold(seriousLowBatteryWarningThreshold)
                    inputMethodManager?.hideSoftInputFromWindow(
                        seriousLowBatteryWarningThresholdValue.windowToken, 0
                    )
                    handled = true
                }
                return handled
            }
        })
    }

    /**
     * Labels and units are set first, stored profile limits are sent next, then the unit and
     * toggle listeners are attached. refreshValueDisplays receives the current notation as
     * wasImperial, so the text is converted to meters and back to the same unit while the labels
     * are set.
     */
    private fun initializeViews() {
        refreshValueDisplays(sharedPreferencesModule.isImperialNotation)
        setupValueInputs()
        setupUnitSettings()
        setupToggles()
    }

    private fun loadMaxAltitude() {
        // Results arrive on the callback's thread and are handed to an update* method that posts
        // to the UI thread. Failures are only logged, so the field keeps its text; the other load*
        // fetches below work the same way.
        djiSettingsManager.fetchMaxFlightHeight(object : CommonCallbacks.CompletionCallbackWith<Int?> {
            override fun onSuccess(value: Int?) {
                updateMaxAltitudeField(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadRthAltitude() {
        djiSettingsManager.fetchGoHomeHeight(object : CommonCallbacks.CompletionCallbackWith<Int?> {
            override fun onSuccess(value: Int?) {
                updateRthAltitudeField(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadMaxDistance() {
        djiSettingsManager.fetchMaxFlightRadius(object : CommonCallbacks.CompletionCallbackWith<Int?> {
            override fun onSuccess(value: Int?) {
                updateMaxDistanceField(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadMaxDistanceEnabled() {
        djiSettingsManager.fetchMaxFlightRadiusLimitation(object : CommonCallbacks.CompletionCallbackWith<Boolean?> {
            override fun onSuccess(value: Boolean?) {
                updateMaxDistanceEnabledSwitch(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadLowBatteryThreshold() {
        djiSettingsManager.fetchLowBatteryThreshold(object : CommonCallbacks.CompletionCallbackWith<Int?> {
            override fun onSuccess(value: Int?) {
                updateLowBatteryWarningThresholdField(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadSeriousLowBatteryThreshold() {
        djiSettingsManager.fetchSeriousLowBatteryThreshold(object : CommonCallbacks.CompletionCallbackWith<Int?> {
            override fun onSuccess(value: Int?) {
                updateSeriousLowBatteryWarningThresholdField(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun loadRtkEnabled() {
        // hasRtk and isRtkConnected are read synchronously; without RTK support the switch is
        // shown unchecked and disabled. A checked state different from the current one also fires
        // the RTK listener, which sends it to setRtkEnabled.
        val isSupported = djiSettingsManager.hasRtk()
        if (isSupported) {
            rtkEnabledSwitch.setChecked(
                djiSettingsManager.isRtkConnected()
            )
        } else {
            rtkEnabledSwitch.setChecked(false)
        }
        setRtkEnabledState(isSupported)
    }

    private fun loadFailSafeBehavior() {
        // A null or unmapped behavior leaves the radio group as it was; see
        // updateFailSafeBehavior.
        djiSettingsManager.fetchConnectionFailSafeBehavior(object : CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior?> {
            override fun onSuccess(value: ConnectionFailSafeBehavior?) {
                updateFailSafeBehavior(value)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    private fun applyLowBatteryWarningThreshold(lowBatteryWarningThreshold: Int) {
        // -1 comes from an empty field, and any typed negative number lands here too: while
        // linked, the drone's value is reloaded; otherwise the field is cleared to its hint. While
        // unlinked, a typed nonnegative value stays in the field and is not sent.
        if (lowBatteryWarningThreshold < 0) {
            if (djiSettingsManager.isAircraftLinked()) {
                loadLowBatteryThreshold()
            } else {
                clearLowBatteryWarningThresholdValue()
            }
        } else {
            if (djiSettingsManager.isAircraftLinked()) {
                // Accepts 15 through 50 inclusive, with no dialog on rejection: 20 is sent, while
                // 14 or 51 only refills the field from the drone.
                if (15 > lowBatteryWarningThreshold || 50 < lowBatteryWarningThreshold) {
                    loadLowBatteryThreshold()
                } else {
                    djiSettingsManager.setLowBatteryThreshold(lowBatteryWarningThreshold, object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(error: DJIError?) {
                            if (error != null) {
                                logError(error)
                            }
                            // Reloading after both success and error makes the field show the
                            // threshold the drone actually holds.
                            loadLowBatteryThreshold()
                        }
                    })
                }
            }
        }
    }

    /**
     * maxAltitude is in meters here, already converted from feet when imperial notation is set.
     * While unlinked, a nonnegative value is neither sent nor cleared.
     */
    private fun applyMaxAltitude(maxAltitude: Int) {
        if (maxAltitude < 0) {
            // don't allow to clear the max altitude setting.
            if (djiSettingsManager.isAircraftLinked()) {
                loadMaxAltitude()
            } else {
                clearMaxAltitudeValue()
            }
        } else {
            if (djiSettingsManager.isAircraftLinked()) {
                // Tell the drone the maximum altitude as long as it isn't too high.
                if (maxAltitude < 500) {
                    djiSettingsManager.setMaxFlightHeight(maxAltitude, object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(error: DJIError?) {
                            if (error != null) {
                                logError(error)
                            }
                            loadMaxAltitude()
                        }
                    })
                } else {
                    // The rejected value is not sent; the reload refills the field from the drone
                    // unless it still has focus, and the dialog text follows the current notation.
                    loadMaxAltitude()
                    if (sharedPreferencesModule.isImperialNotation) showInfoDialog(
                        R.string.altitude_error_title,
                        R.string.max_altitude_error_description_feet
                    ) else showInfoDialog(
                        R.string.altitude_error_title,
                        R.string.max_altitude_error_description
                    )
                }
            }
        }
    }

    /**
     * rthAltitude is in meters here; while unlinked, a nonnegative value is neither sent nor
     * cleared.
     */
    private fun applyRthAltitude(rthAltitude: Int) {
        if (rthAltitude < 0) {
            // don't allow to clear the return-to-home altitude setting.
            if (djiSettingsManager.isAircraftLinked()) {
                loadRthAltitude()
            } else {
                clearRthAltitudeValue()
            }
        } else {
            if (djiSettingsManager.isAircraftLinked()) {
                // The ceiling is whatever the max-altitude field currently shows, not a value read
                // back from the drone, brought to meters by parseStoredValue like rthAltitude. Equal
                // values pass, so 120 against 120 is sent. The field is still empty (-1) when the
                // stored limits are applied before the drone's values load; the drone checks then.
                val maxAltitude = parseStoredValue(maxAltitudeValue.text.toString())

                // Tell the drone the maximum altitude to return home as long as it is not higher than the maximum flight altitude
                if (maxAltitude < 0 || rthAltitude <= maxAltitude) {
                    djiSettingsManager.setGoHomeHeight(rthAltitude, object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(error: DJIError?) {
                            if (error != null) {
                                logError(error)
                            }
                            loadRthAltitude()
                        }
                    })
                } else {
                    // A height above the shown ceiling is not sent. This dialog uses one message
                    // regardless of notation, unlike the max-altitude and distance dialogs.
                    loadRthAltitude()
                    showInfoDialog(
                        R.string.altitude_error_title,
                        R.string.rth_altitude_error_description
                    )
                }
            }
        }
    }

    /**
     * maxDistance is in meters here; while unlinked, a nonnegative value is neither sent nor
     * cleared.
     */
    private fun applyMaxDistance(maxDistance: Int) {
        if (maxDistance < 0) {
            // don't allow to clear the max distance setting.
            if (djiSettingsManager.isAircraftLinked()) {
                loadMaxDistance()
            } else {
                clearMaxDistanceValue()
            }
        } else {
            if (djiSettingsManager.isAircraftLinked()) {
                // Tell the drone the maximum distance as long as it isn't too high.
                if (15 > maxDistance || 8000 < maxDistance) {
                    loadMaxDistance()
                    if (sharedPreferencesModule.isImperialNotation) showInfoDialog(
                        R.string.max_distance_error_title,
                        R.string.max_distance_error_description_feet
                    ) else showInfoDialog(
                        R.string.max_distance_error_title,
                        R.string.max_distance_error_description
                    )
                } else {
                    djiSettingsManager.setMaxFlightRadius(maxDistance, object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(error: DJIError?) {
                            if (error != null) {
                                logError(error)
                            }
                            // Reloading after both success and error makes the field show the
                            // radius the drone actually kept.
                            loadMaxDistance()
                        }
                    })
                }
            }
        }
    }

    private fun applySeriousLowBatteryWarningThreshold(seriousLowBatteryWarningThreshold: Int) {
        // -1 means an empty field and is handled as in applyLowBatteryWarningThreshold.
        if (seriousLowBatteryWarningThreshold < 0) {
            if (djiSettingsManager.isAircraftLinked()) {
                loadSeriousLowBatteryThreshold()
            } else {
                clearSeriousLowBatteryWarningThresholdValue()
            }
        } else {
            if (djiSettingsManager.isAircraftLinked()) {
                // An empty low-battery field yields -1, so any value is rejected and the drone's
                // value is reloaded. The check uses whatever is
                // shown, even if it has not been sent yet.
                val lowBatteryWarningThreshold =
                    parseIntOrNegativeOne(lowBatteryWarningThresholdValue.text.toString())
                // The ceiling is 95% of the shown low-battery value, rounded to the nearest
                // integer with ties rounded up: low 30 gives round(28.5) = 29. The check is
                // strict, so with low 30 only 10 through 28 are sent; 9 or 29 just reloads the
                // drone's value without a dialog.
                val seriousLowBatteryWarningThresholdMax =
                    (lowBatteryWarningThreshold.toDouble() * 0.95).roundToInt()

                // Tell the drone the serious low battery warning threshold as long as it is not higher than the low warning level or lower than the minimum
                if (10 > seriousLowBatteryWarningThreshold || seriousLowBatteryWarningThresholdMax <= seriousLowBatteryWarningThreshold) {
                    loadSeriousLowBatteryThreshold()
                } else {
                    djiSettingsManager.setSeriousLowBatteryThreshold(
                        seriousLowBatteryWarningThreshold,
                        object : CommonCallbacks.CompletionCallback<DJIError?> {
                            override fun onResult(error: DJIError?) {
                                if (error != null) {
                                    logError(error)
                                }
                                loadSeriousLowBatteryThreshold()
                            }
                        })
                }
            }
        }
    }

    /**
     * Empty text gives -1, the marker the apply methods treat as an empty field. A typed negative
     * such as -5 also falls below zero and is handled the same way. Any other text must be a whole
     * number, otherwise toInt throws NumberFormatException, for example on 12.5 or a lone minus
     * sign.
     */
    private fun parseIntOrNegativeOne(intString: String): Int {
        var value = -1
        if (!TextUtils.isEmpty(intString)) {
            value = intString.toInt()
        }
        return value
    }

    /**
     * Returns meters: under imperial notation the number is taken as feet and converted with
     * UnitConverter.feetToMetersRounded. Empty text gives -1 without conversion, so the empty
     * marker means the same in both units.
     */
    private fun parseStoredValue(intString: String): Int {
        var value = -1
        if (!TextUtils.isEmpty(intString)) {
            value = intString.toInt()
            if (sharedPreferencesModule.isImperialNotation) {
                value = UnitConverter.feetToMetersRounded(value)
            }
        }
        return value
    }

    private fun updateLocalDataModeSwitch() {
        localDataModeEnabledSwitch.setChecked(djiSettingsManager.isLdmEnabled())
    }

    private fun updateLowBatteryWarningThresholdField(lowBatteryWarningThreshold: Int?) {
        // Returns early while the user is editing the field, so a fetch result does not overwrite
        // typed text. Focus is checked on the callback's thread, before the post.
        if (lowBatteryWarningThresholdValue.hasFocus()) return
        // Posted to the UI thread because djiSettingsManager callbacks may run elsewhere; with a
        // null activity the value is dropped.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (lowBatteryWarningThreshold == null) {
                    clearLowBatteryWarningThresholdValue()
                } else {
                    lowBatteryWarningThresholdValue.setText(lowBatteryWarningThreshold.toString())
                }
            }
        })
    }

    private fun updateMaxAltitudeField(maxAltitude: Int?) {
        // Drone values are in meters; under imperial notation they are shown as feet via
        // metersToFeetRounded, matching the conversion parseStoredValue applies on the way back. A
        // null result clears the field to its hint. The other field updates below follow this
        // pattern, and the battery percentages skip the conversion.
        if (maxAltitudeValue.hasFocus()) return
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (maxAltitude == null) {
                    clearMaxAltitudeValue()
                } else {
                    if (sharedPreferencesModule.isImperialNotation) {
                        maxAltitudeValue.setText(UnitConverter.metersToFeetRounded(maxAltitude).toString())
                    } else {
                        maxAltitudeValue.setText(maxAltitude.toString())
                    }
                }
            }
        })
    }

    private fun updateRthAltitudeField(rthAltitude: Int?) {
        if (rthAltitudeValue.hasFocus()) return
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (rthAltitude == null) {
                    clearRthAltitudeValue()
                } else {
                    if (sharedPreferencesModule.isImperialNotation) {
                        rthAltitudeValue.setText(UnitConverter.metersToFeetRounded(rthAltitude).toString())
                    } else {
                        rthAltitudeValue.setText(rthAltitude.toString())
                    }
                }
            }
        })
    }

    private fun updateMaxDistanceField(maxDistance: Int?) {
        if (maxDistanceValue.hasFocus()) return
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (maxDistance == null) {
                    clearMaxDistanceValue()
                } else {
                    if (sharedPreferencesModule.isImperialNotation) {
                        maxDistanceValue.setText(UnitConverter.metersToFeetRounded(maxDistance).toString())
                    } else {
                        maxDistanceValue.setText(maxDistance.toString())
                    }
                }
            }
        })
    }

    private fun updateMaxDistanceEnabledSwitch(maxDistanceEnabled: Boolean?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // Has no focus check, and a null result leaves the switch unchanged rather than
                // clearing it.
                if (maxDistanceEnabled == null) return
                maxDistanceEnabledSwitch.setChecked(maxDistanceEnabled)
            }
        })
    }

    private fun updateFailSafeBehavior(failSafeBehavior: ConnectionFailSafeBehavior?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (failSafeBehavior == null) return
                // Any non-null reply enables both connection-loss labels before the matching
                // option is checked.
                rcConnectionLostBehaviorDescription.setEnabled(true)
                rcConnectionLostBehaviorSubDescription.setEnabled(true)
                // Only HOVER, GO_HOME and LANDING map to a button; other values leave the current
                // selection. setChecked does not call the click listeners, so nothing is sent back
                // to the drone.
                when (failSafeBehavior) {
                    ConnectionFailSafeBehavior.HOVER -> settingsHoverOption.setChecked(true)
                    ConnectionFailSafeBehavior.GO_HOME -> settingsRthOption.setChecked(true)
                    ConnectionFailSafeBehavior.LANDING -> settingsLandOption.setChecked(true)
                    else -> {}
                }
            }
        })
    }

    private fun updateSeriousLowBatteryWarningThresholdField(seriousLowBatteryWarningThreshold: Int?) {
        if (seriousLowBatteryWarningThresholdValue.hasFocus()) return
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (seriousLowBatteryWarningThreshold == null) {
                    clearSeriousLowBatteryWarningThresholdValue()
                } else {
                    seriousLowBatteryWarningThresholdValue.setText(seriousLowBatteryWarningThreshold.toString())
                }
            }
        })
    }

    private fun handleRtkResult(error: DJIError?) {
        // On success the switch stays as the user set it; on error it is reloaded from the
        // manager's current RTK state on the UI thread.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (error != null) {
                    logError(error)
                    loadRtkEnabled()
                }
            }
        })
    }

    private fun clearLowBatteryWarningThresholdValue() {
        // After clearing, the field shows the empty-value hint, and parsing it yields -1.
        lowBatteryWarningThresholdValue.setText("")
        lowBatteryWarningThresholdValue.setHint(R.string.empty_value)
    }

    private fun clearMaxAltitudeValue() {
        maxAltitudeValue.setText("")
        maxAltitudeValue.setHint(R.string.empty_value)
    }

    private fun clearRthAltitudeValue() {
        rthAltitudeValue.setText("")
        rthAltitudeValue.setHint(R.string.empty_value)
    }

    private fun clearMaxDistanceValue() {
        maxDistanceValue.setText("")
        maxDistanceValue.setHint(R.string.empty_value)
    }

    private fun clearSeriousLowBatteryWarningThresholdValue() {
        seriousLowBatteryWarningThresholdValue.setText("")
        seriousLowBatteryWarningThresholdValue.setHint(R.string.empty_value)
    }

    /**
     * Converts the shown number from the previous unit to the current one by way of meters: with
     * wasImperial false and imperial now selected, the text is read as meters and written back as
     * feet. The labels switch to the current unit in every case.
     */
    private fun refreshMaxAltitudeDisplay(wasImperial: Boolean) {
        var maxAltitudeText = maxAltitudeValue.text.toString()
        var maxAltitude = parseIntOrNegativeOne(maxAltitudeText)
        if (wasImperial) {
            maxAltitude = UnitConverter.feetToMetersRounded(maxAltitude)
        }
        if (sharedPreferencesModule.isImperialNotation) {
            maxAltitudeDescription.setText(R.string.max_altitude_feet)
            maxAltitude = UnitConverter.metersToFeetRounded(maxAltitude)
            maxAltitudeNotation.setText(R.string.altitude_feet)
        } else {
            maxAltitudeDescription.setText(R.string.max_altitude)
            maxAltitudeNotation.setText(R.string.altitude_met)
        }
        // Only a positive result is written back; otherwise the field text is left exactly as it
        // was.
        if (maxAltitude > 0) {
            maxAltitudeText = maxAltitude.toString()
            maxAltitudeValue.setText(maxAltitudeText)
        }
    }

    private fun refreshRthAltitudeDisplay(wasImperial: Boolean) {
        var rthAltitudeText = rthAltitudeValue.text.toString()
        var rthAltitude = parseIntOrNegativeOne(rthAltitudeText)
        if (wasImperial) {
            rthAltitude = UnitConverter.feetToMetersRounded(rthAltitude)
        }
        if (sharedPreferencesModule.isImperialNotation) {
            rthAltitudeDescription.setText(R.string.rth_altitude_feet)
            rthAltitude = UnitConverter.metersToFeetRounded(rthAltitude)
            rthAltitudeNotation.setText(R.string.altitude_feet)
        } else {
            rthAltitudeDescription.setText(R.string.rth_altitude)
            rthAltitudeNotation.setText(R.string.altitude_met)
        }
        if (rthAltitude > 0) {
            rthAltitudeText = rthAltitude.toString()
            rthAltitudeValue.setText(rthAltitudeText)
        }
    }

    /**
     * Uses the same conversion as refreshMaxAltitudeDisplay, but only the unit label changes, and
     * it reuses the altitude unit strings; the description label is not touched.
     */
    private fun refreshMaxDistanceDisplay(wasImperial: Boolean) {
        var maxDistanceText = maxDistanceValue.text.toString()
        var maxDistance = parseIntOrNegativeOne(maxDistanceText)
        if (wasImperial) {
            maxDistance = UnitConverter.feetToMetersRounded(maxDistance)
        }
        if (sharedPreferencesModule.isImperialNotation) {
            maxDistanceNotation.setText(R.string.altitude_feet)
            maxDistance = UnitConverter.metersToFeetRounded(maxDistance)
        } else {
            maxDistanceNotation.setText(R.string.altitude_met)
        }
        if (maxDistance > 0) {
            maxDistanceText = maxDistance.toString()
            maxDistanceValue.setText(maxDistanceText)
        }
    }

    /**
     * Called at setup with the current notation, and from the imperial switch with the notation
     * that applied before the change.
     */
    private fun refreshValueDisplays(wasImperial: Boolean) {
        refreshMaxAltitudeDisplay(wasImperial)
        refreshRthAltitudeDisplay(wasImperial)
        refreshMaxDistanceDisplay(wasImperial)
    }


    /**
     * Covers every setting except the RTK pair, the local data mode switch and the unit controls;
     * RTK is handled by setRtkEnabledState because its availability depends on hardware support.
     */
    private fun setSettingsEnabled(enabled: Boolean) {
        maxAltitudeDescription.setEnabled(enabled)
        maxAltitudeValue.setEnabled(enabled)
        maxAltitudeNotation.setEnabled(enabled)
        rthAltitudeDescription.setEnabled(enabled)
        rthAltitudeValue.setEnabled(enabled)
        rthAltitudeNotation.setEnabled(enabled)
        maxDistanceDescription.setEnabled(enabled)
        maxDistanceValue.setEnabled(enabled)
        maxDistanceNotation.setEnabled(enabled)
        maxDistanceEnabledDescription.setEnabled(enabled)
        maxDistanceEnabledSwitch.setEnabled(enabled)
        lowBatteryWarningThresholdDescription.setEnabled(enabled)
        lowBatteryWarningThresholdValue.setEnabled(enabled)
        lowBatteryWarningThresholdPercent.setEnabled(enabled)
        seriousLowBatteryWarningThresholdDescription.setEnabled(enabled)
        seriousLowBatteryWarningThresholdSubDescription.setEnabled(enabled)
        seriousLowBatteryWarningThresholdValue.setEnabled(enabled)
        seriousLowBatteryWarningThresholdPercent.setEnabled(enabled)
        rcConnectionLostBehaviorDescription.setEnabled(enabled)
        rcConnectionLostBehaviorSubDescription.setEnabled(enabled)
        settingsHoverOption.setEnabled(enabled)
        settingsLandOption.setEnabled(enabled)
        settingsRthOption.setEnabled(enabled)
    }

    /**
     * Enables or greys out the RTK label and switch together without changing the checked state.
     */
    private fun setRtkEnabledState(enabled: Boolean) {
        rtkEnabledDescription.setEnabled(enabled)
        rtkEnabledSwitch.setEnabled(enabled)
    }
}
