/*
 * Screen for advanced photo camera settings: focus mode, Lightbridge frequency band, gimbal
 * attitude overlay, histogram chart style and camera zoom speed. Settings that live on the
 * aircraft go through djiSettingsManager's asynchronous callbacks, and their results are posted
 * back with activity?.runOnUiThread before views change. Local choices are kept in
 * sharedPreferencesModule, or in prefs keyed by the signed-in user's uid, and mirrored onto
 * widgets of the parent FlyFragment when one hosts this fragment. Views must be bound in
 * onCreateView before any setup or refresh runs, and EventBus events about the drone and camera
 * trigger fresh reads from the aircraft.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Switch

import b.a.a.d_2

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.CameraFocusModeChangeEvent
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.camera.AppCameraZoomSpeed
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment
import com.velladex.groundcontrol.ui.view.AppWheelPicker
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.common.airlink.LightbridgeFrequencyBand
import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.camera.Camera

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

/**
 * Name shadowing is suppressed because the zoom picker listener declares its own user, which hides
 * the user read earlier in setupZoomSpeedPicker.
 */
@Suppress("NAME_SHADOWING")
class PhotoAdvancedCameraSettings : BaseSettingsFragment() {

    /**
     * Injection runs at construction, so prefs is filled before any lifecycle callback or view
     * setup reads it.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * The bound views are lateinit and hold values only after ButterKnife.bind in onCreateView;
     * reading one before that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.focus_auto)
    lateinit var focusAuto: RadioButton

    @BindView(R.id.focus_manual)
    lateinit var focusManual: RadioButton

    @BindView(R.id.focus_cont_auto)
    lateinit var focusContAuto: RadioButton

    @BindView(R.id.frequency_24)
    lateinit var frequency24: RadioButton

    @BindView(R.id.frequency_57)
    lateinit var frequency57: RadioButton

    @BindView(R.id.frequency_58)
    lateinit var frequency58: RadioButton

    @BindView(R.id.gimbal_attitude)
    lateinit var gimbalAttitude: Switch

    @BindView(R.id.histogram_alpha)
    lateinit var histogramAlpha: RadioButton

    @BindView(R.id.histogram_rgb)
    lateinit var histogramRgb: RadioButton

    @BindView(R.id.histogram_light)
    lateinit var histogramLight: RadioButton

    @BindView(R.id.camera_zoom_speed_picker)
    lateinit var cameraZoomSpeedPicker: AppWheelPicker

    /**
     * Stores the zoom speed per user, keyed by uid; nothing is saved or restored while getUser
     * returns null.
     */
    @Inject
    lateinit var prefs: AppPreferences

    /**
     * The click has already checked the radio button, so on error the mode is read back from the
     * camera to make the buttons match it again; on success only the manual focus widget in the
     * parent needs updating, on the UI thread.
     */
    private fun setFocusMode(focusMode: SettingsDefinitions.FocusMode) {
        djiSettingsManager.setCameraFocusMode(focusMode, object : CommonCallbacks.CompletionCallback<DJIError?> {
            override fun onResult(djiError: DJIError?) {
                if (djiError != null) {
                    logError(djiError)
                    fetchFocusMode()
                } else {
                    refreshFocusLayoutOnUi()
                }
            }
        })
    }

    /**
     * On error the current band is read back so the checked button matches the link again; on
     * success nothing is needed because the clicked button is already checked.
     */
    private fun setFrequencyBand(band: LightbridgeFrequencyBand) {
        djiSettingsManager.setLightbridgeFrequency(band, object : CommonCallbacks.CompletionCallback<DJIError?> {
            override fun onResult(djiError: DJIError?) {
                if (djiError != null) {
                    logError(djiError)
                    fetchFrequencyBand()
                }
            }
        })
    }

    /**
     * Event handlers use this to rerun refreshState on the UI thread; when the fragment has no
     * activity, nothing runs.
     */
    private fun refreshControlsOnUi() {
        activity?.runOnUiThread { this.refreshState() }
    }

    /**
     * Buttons disabled here stay disabled until showFocusMode receives a non-null mode and enables
     * them again.
     */
    private fun refreshFocusControls() {
        if (!djiSettingsManager.hasCamera() || !djiSettingsManager.isFocusSupported()) {
            focusManual.isEnabled = false
            focusAuto.isEnabled = false
            focusContAuto.isEnabled = false
        } else {
            fetchFocusMode()
        }
    }

    private fun refreshFocusLayoutOnUi() {
        activity?.runOnUiThread { this.updateFocusLayout() }
    }

    /**
     * With no camera or no Lightbridge the band buttons are disabled; otherwise the supported
     * bands are read first, and the current band only after that.
     */
    private fun refreshFrequencyControls() {
        if (!djiSettingsManager.hasCamera() || !djiSettingsManager.hasLightbridge()) {
            disableFrequencyButtons()
        } else {
            fetchFrequencyBands()
        }
    }

    /**
     * Each setup step reads the bound views, so this must run after ButterKnife.bind.
     */
    private fun setupViews() {
        setupFocusListeners()
        setupFrequencyListeners()
        setupHistogramListeners()
        setupGimbalAttitude()
        setupZoomSpeedPicker()
    }

    /**
     * The list runs from slowest to fastest, and the picker position equals the list index, so
     * speeds[position] maps a selection back to its name; a saved NORMAL, for example, restores to
     * index 3.
     */
    private fun setupZoomSpeedPicker() {
        val speeds = listOf(
            AppCameraZoomSpeed.SLOWEST.speedName,
            AppCameraZoomSpeed.SLOW.speedName,
            AppCameraZoomSpeed.MODERATELY_SLOW.speedName,
            AppCameraZoomSpeed.NORMAL.speedName,
            AppCameraZoomSpeed.MODERATELY_FAST.speedName,
            AppCameraZoomSpeed.FAST.speedName,
            AppCameraZoomSpeed.FASTEST.speedName)

        cameraZoomSpeedPicker.setData(speeds)

        val user = prefs.getUser()
        if (user != null) {
            val savedSpeedName = prefs.getCameraZoomSpeed(user.uid)
            // A saved name that is missing from the list, or absent, leaves the picker where
            // setData put it.
            if (speeds.contains(savedSpeedName)) {
                cameraZoomSpeedPicker.k(speeds.indexOf(savedSpeedName), false)
            }
        }

        // Each selection is written under the current user's uid, so a different signed-in user
        // keeps their own speed.
        cameraZoomSpeedPicker.setOnItemSelectedListener(object : d_2.a_2 {
            override fun a(picker: d_2, data: Any, position: Int) {
                cameraZoomSpeedPicker.k(position, false)
                val user = prefs.getUser()
                if (user != null) {
                    val selectedSpeedName = speeds[position] as String
                    prefs.setCameraZoomSpeed(user.uid, selectedSpeedName)
                }
            }
        })
    }

    private fun setupFocusListeners() {
        setupFocusAutoListener()
        setupFocusManualListener()
        setupFocusContAutoListener()
    }

    /**
     * Each focus button sends its mode straight to the camera; the result comes back through
     * setFocusMode's callback.
     */
    private fun setupFocusAutoListener() {
        focusAuto.setOnClickListener { setFocusMode(SettingsDefinitions.FocusMode.AUTO) }
    }

    /**
     * AFC is the continuous auto-focus mode, and showFocusMode decides whether this button is
     * visible.
     */
    private fun setupFocusContAutoListener() {
        focusContAuto.setOnClickListener { setFocusMode(SettingsDefinitions.FocusMode.AFC) }
    }

    private fun setupFocusManualListener() {
        focusManual.setOnClickListener { setFocusMode(SettingsDefinitions.FocusMode.MANUAL) }
    }

    private fun setupFrequencyListeners() {
        setupFrequency24Listener()
        setupFrequency57Listener()
        setupFrequency58Listener()
    }

    /**
     * The three band buttons each ask the aircraft to switch the Lightbridge link to one fixed
     * band.
     */
    private fun setupFrequency24Listener() {
        frequency24.setOnClickListener { setFrequencyBand(LightbridgeFrequencyBand.FREQUENCY_BAND_2_DOT_4_GHZ) }
    }

    private fun setupFrequency57Listener() {
        frequency57.setOnClickListener { setFrequencyBand(LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_7_GHZ) }
    }

    private fun setupFrequency58Listener() {
        frequency58.setOnClickListener { setFrequencyBand(LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_8_GHZ) }
    }

    /**
     * The stored value is applied before the listener is attached, so setting isChecked here does
     * not write the preference back.
     */
    private fun setupGimbalAttitude() {
        gimbalAttitude.isChecked = sharedPreferencesModule.isGimbalAttitudeEnabled()
        // Brings the parent's gimbal attitude view in line with the stored setting as soon as the
        // screen opens.
        updateGimbalLayout()
        gimbalAttitude.setOnCheckedChangeListener { _, _ ->
            sharedPreferencesModule.setGimbalAttitudeEnabled(gimbalAttitude.isChecked)
            updateGimbalLayout()
        }
    }

    /**
     * The three histogram flags are kept mutually exclusive by hand: every click writes all three,
     * so after any click only the clicked style is true.
     */
    private fun setupHistogramAlpha() {
        histogramAlpha.isChecked = sharedPreferencesModule.isHistogramAlphaEnabled()
        histogramAlpha.setOnClickListener {
            sharedPreferencesModule.setHistogramAlphaEnabled(true)
            sharedPreferencesModule.setHistogramRgbEnabled(false)
            sharedPreferencesModule.setHistogramLightEnabled(false)
            updateHistogramWidget()
        }
    }

    private fun setupHistogramLight() {
        histogramLight.isChecked = sharedPreferencesModule.isHistogramLightEnabled()
        histogramLight.setOnClickListener {
            sharedPreferencesModule.setHistogramAlphaEnabled(false)
            sharedPreferencesModule.setHistogramRgbEnabled(false)
            sharedPreferencesModule.setHistogramLightEnabled(true)
            updateHistogramWidget()
        }
    }

    private fun setupHistogramListeners() {
        setupHistogramAlpha()
        setupHistogramRgb()
        setupHistogramLight()
        // Applies the stored style to the parent histogram once, so it matches the buttons before
        // any click.
        updateHistogramWidget()
    }

    private fun setupHistogramRgb() {
        histogramRgb.isChecked = sharedPreferencesModule.isHistogramRgbEnabled()
        histogramRgb.setOnClickListener {
            sharedPreferencesModule.setHistogramAlphaEnabled(false)
            sharedPreferencesModule.setHistogramRgbEnabled(true)
            sharedPreferencesModule.setHistogramLightEnabled(false)
            updateHistogramWidget()
        }
    }

    private fun fetchFrequencyBands() {
        // On failure only the error is logged, and the band buttons keep whatever state they had.
        djiSettingsManager.fetchSupportedLightbridgeFrequencyBands(object : CommonCallbacks.CompletionCallbackWith<Array<LightbridgeFrequencyBand?>?> {
            override fun onSuccess(frequencyBands: Array<LightbridgeFrequencyBand?>?) {
                showFrequencyBands(frequencyBands)
            }

            override fun onFailure(djiError: DJIError?) {
                logError(djiError)
            }
        })
    }

    private fun disableFrequencyButtons() {
        frequency24.isEnabled = false
        frequency57.isEnabled = false
        frequency58.isEnabled = false
    }

    /**
     * Shows only the bands the aircraft reports and picks left, middle or right backgrounds so the
     * visible buttons form one segmented group. The 5.8 check runs last, so it sets 5.7's final
     * background; with 2.4 and 5.7 supported, 5.7 becomes middle and then right while 5.8 is gone.
     * A null or empty list disables all three buttons.
     */
    private fun showFrequencyBands(frequencyBands: Array<LightbridgeFrequencyBand?>?) {
        activity?.runOnUiThread {
            if (frequencyBands == null) {
                disableFrequencyButtons()
            } else {
                if (frequencyBands.isNotEmpty()) {
                    if (frequencyBands.contains(LightbridgeFrequencyBand.FREQUENCY_BAND_2_DOT_4_GHZ)) {
                        frequency24.visibility = View.VISIBLE
                        frequency24.isEnabled = true
                        frequency57.setBackgroundResource(R.drawable.bg_settings_camera_middle_radio_button)
                    } else {
                        frequency24.visibility = View.GONE
                        frequency57.setBackgroundResource(R.drawable.bg_settings_camera_left_radio_button)
                    }
                    if (frequencyBands.contains(LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_7_GHZ)) {
                        frequency57.visibility = View.VISIBLE
                        frequency57.isEnabled = true
                    } else {
                        frequency57.visibility = View.GONE
                    }
                    if (frequencyBands.contains(LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_8_GHZ)) {
                        frequency58.visibility = View.VISIBLE
                        frequency58.isEnabled = true
                        frequency57.setBackgroundResource(R.drawable.bg_settings_camera_middle_radio_button)
                    } else {
                        frequency58.visibility = View.GONE
                        frequency57.setBackgroundResource(R.drawable.bg_settings_camera_right_radio_button)
                    }
                    // Reads the current band only after the visible buttons are laid out, so the
                    // checked state lands on a shown button.
                    fetchFrequencyBand()
                } else {
                    disableFrequencyButtons()
                }
            }
        }
    }

    private fun fetchFrequencyBand() {
        djiSettingsManager.fetchLightbridgeFrequency(object : CommonCallbacks.CompletionCallbackWith<LightbridgeFrequencyBand?> {
            override fun onSuccess(frequencyBand: LightbridgeFrequencyBand?) {
                showFrequencyBand(frequencyBand)
            }

            override fun onFailure(djiError: DJIError?) {
                logError(djiError)
            }
        })
    }

    /**
     * A null band leaves the selection alone, and bands other than the three shown also change
     * nothing.
     */
    private fun showFrequencyBand(frequencyBand: LightbridgeFrequencyBand?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (frequencyBand == null) {
                    return
                }
                when (frequencyBand) {
                    LightbridgeFrequencyBand.FREQUENCY_BAND_2_DOT_4_GHZ ->
                        frequency24.isChecked = true
                    LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_7_GHZ ->
                        frequency57.isChecked = true
                    LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_8_GHZ ->
                        frequency58.isChecked = true
                    else -> {
                    }
                }
            }
        })
    }

    private fun fetchFocusMode() {
        djiSettingsManager.fetchCameraFocusMode(object : CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.FocusMode?> {
            override fun onSuccess(focusMode: SettingsDefinitions.FocusMode?) {
                showFocusMode(focusMode)
            }

            override fun onFailure(djiError: DJIError?) {
                logError(djiError)
            }
        })
    }

    /**
     * A null mode returns before the buttons are enabled, so buttons that refreshFocusControls
     * disabled stay disabled.
     */
    private fun showFocusMode(focusMode: SettingsDefinitions.FocusMode?) {
        if (focusMode == null) {
            return
        }
        activity?.runOnUiThread(Runnable {
            focusManual.isEnabled = true
            focusAuto.isEnabled = true
            focusContAuto.isEnabled = true
            // Continuous auto focus is only offered for the Mavic Pro and X4S cameras
            val camera = djiSettingsManager.getCameraDisplayName()
            // When the continuous button is hidden, manual becomes the right end of the group and
            // takes the right-side background.
            if (camera == Camera.DisplayNameMavicProCamera || camera == Camera.DisplayNameX4S) {
                focusManual.setBackgroundResource(R.drawable.bg_settings_camera_middle_radio_button)
                focusContAuto.visibility = View.VISIBLE
            } else {
                focusManual.setBackgroundResource(R.drawable.bg_settings_camera_right_radio_button)
                focusContAuto.visibility = View.GONE
            }
            if (focusMode != null) {
                when (focusMode) {
                    SettingsDefinitions.FocusMode.AUTO ->
                        focusAuto.isChecked = true
                    // The camera can report AFC while the continuous button is hidden; auto is
                    // checked then, so some visible button still shows a selection.
                    SettingsDefinitions.FocusMode.AFC ->
                        if (focusContAuto.visibility == View.GONE) {
                            focusAuto.isChecked = true
                        } else {
                            focusContAuto.isChecked = true
                        }
                    // Only the manual case updates the parent's manual focus widget here.
                    SettingsDefinitions.FocusMode.MANUAL -> {
                        focusManual.isChecked = true
                        updateFocusLayout()
                    }
                    else -> {
                        return@Runnable
                    }
                }
            }
        })
    }

    /**
     * The parent's manual focus widget is visible exactly when the manual button is checked;
     * outside a FlyFragment nothing changes.
     */
    private fun updateFocusLayout() {
        if (parentFragment is FlyFragment) {
            (parentFragment as FlyFragment).focusManualWidget.visibility =
                    if (focusManual.isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Alpha takes precedence over RGB, and light is the fallback: with all three flags false the
     * light chart alone is shown.
     */
    private fun updateHistogramWidget() {
        if (parentFragment is FlyFragment) {
            val histogramWidget = (parentFragment as FlyFragment).histogram

            if (sharedPreferencesModule.isHistogramAlphaEnabled()) {
                histogramWidget.showAlphaChartOnly()
            } else {
                if (sharedPreferencesModule.isHistogramRgbEnabled()) {
                    histogramWidget.showRgbCharts()
                } else {
                    histogramWidget.showLightChartOnly()
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the gimbal view's space in the parent layout while it is
     * hidden.
     */
    private fun updateGimbalLayout() {
        if (parentFragment is FlyFragment) {
            (parentFragment as FlyFragment).gimbalAttitudeView.visibility =
                    if (gimbalAttitude.isChecked) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Unlike the other handlers, this calls refreshFocusControls directly, on whichever thread
     * posted the event under EventBus's default posting mode, instead of going through
     * runOnUiThread.
     */
    @Subscribe
    fun onCameraFocusModeChangeEvent(cameraFocusModeChangeEvent: CameraFocusModeChangeEvent) {
        refreshFocusControls()
    }

    /**
     * Reads focus and frequency state from the aircraft again; the results reach the views through
     * their callbacks.
     */
    override fun refreshState() {
        refreshFocusControls()
        refreshFrequencyControls()
    }

    /**
     * Connecting, a diagnostics change and power-off all mean the camera or link may have changed,
     * so every aircraft-backed control is read again.
     */
    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        refreshControlsOnUi()
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent) {
        refreshControlsOnUi()
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        refreshControlsOnUi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_advanced_camera_settings_photo, container, false)

        // Binding must come before setupViews, which reads every lateinit view field.
        ButterKnife.bind(this, view)

        setupViews()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
