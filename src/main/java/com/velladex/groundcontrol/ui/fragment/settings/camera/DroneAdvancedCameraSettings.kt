/*
 * Shows and changes a drone's head LEDs, gimbal mode and roll fine-tuning, and obstacle avoidance
 * through djiSettingsManager, plus whether the obstacle radar is displayed, which is kept in
 * sharedPreferencesModule. onCreateView binds the views and onViewCreated wires every click and
 * checked-change listener. refreshState re-reads all three groups; the event-bus subscribers at
 * the end call it, or a part of it, when the drone connects, turns off or reports a change. SDK
 * results come back through callbacks, which post their view updates with runOnUiThread and skip
 * the update when the fragment has no activity. The LED state is read in two chained queries:
 * first the auto-turn-off flag, then the LED settings that use that flag.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.HeadLedsAutoTurnOffChangeEvent
import com.velladex.groundcontrol.dji.ObstacleAvoidanceChangeEvent
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.ui.fragment.settings.BaseSettingsFragment
import dji.common.error.DJIError
import dji.common.flightcontroller.LEDsSettings
import dji.common.gimbal.GimbalMode
import dji.common.gimbal.GimbalState
import dji.common.util.CommonCallbacks
import dji.keysdk.callback.SetCallback
import dji.sdk.camera.Camera
import org.greenrobot.eventbus.Subscribe

class DroneAdvancedCameraSettings : BaseSettingsFragment() {
    @BindView(R.id.head_leds_on)
    lateinit var headsLedsOn: RadioButton

    @BindView(R.id.head_leds_auto_off)
    lateinit var headsLedsAutoOff: RadioButton

    @BindView(R.id.head_leds_off)
    lateinit var headsLedsOff: RadioButton

    @BindView(R.id.obstacle_avoidance_display)
    lateinit var obstacleAvoidanceDisplay: RadioButton

    @BindView(R.id.obstacle_avoidance_not_display)
    lateinit var obstacleAvoidanceNotDisplay: RadioButton

    @BindView(R.id.obstacle_avoidance)
    lateinit var obstacleAvoidanceOption: Switch

    @BindView(R.id.gimbal_mode_follow)
    lateinit var gimballModeFollow: RadioButton

    @BindView(R.id.gimbal_mode_free)
    lateinit var gimballModeFree: RadioButton

    @BindView(R.id.gimbal_mode_fpv)
    lateinit var gimballModeFpv: RadioButton

    @BindView(R.id.gimbal_reset)
    lateinit var gimbalReset: Button

    @BindView(R.id.gimbal_adjust_left)
    lateinit var gimbalAdjustLeft: ImageView

    @BindView(R.id.gimbal_adjust_right)
    lateinit var gimbalAdjustRight: ImageView

    @BindView(R.id.gimbal_offset_label)
    lateinit var gimbalOffsetLabel: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_advanced_camera_settings_drone,
            container,
            false
        )
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Besides attaching listeners, this also sets the initial checked state of the two
        // obstacle-display radios from preferences and applies the radar visibility once.
        setupListeners()
    }

    /**
     * Each update checks the aircraft link and its own component before enabling anything. The
     * gimbal update also registers the gimbal state watch again each time it runs with a gimbal
     * present.
     */
    override fun refreshState() {
        updateHeadsLedsControls()
        updateGimbalControls()
        updateObstacleAvoidanceControls()
    }

    protected fun setupListeners() {
        initHeadsLedsListeners()
        initListeners()
        initObstacleListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireActivity throws when the fragment is detached, so the null check makes late bus
     * events a no-op rather than a crash.
     */
    private fun refreshOnUiThread() {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            refreshState()
        }
    }

    /**
     * Mavic Pro camera example: all three LED options are enabled, auto-off becomes visible, and
     * the auto-off query runs first, feeding its flag into the LED settings query. Any other
     * camera hides auto-off and queries the LED settings with autoOff = false. Without a link or
     * camera, the buttons are only disabled; their checked state and auto-off visibility are left
     * as they were.
     */
    private fun updateHeadsLedsControls() {
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasCamera()) {
            headsLedsOn.isEnabled = true
            headsLedsOff.isEnabled = true

            // The auto turn-off option is only offered for the Mavic Pro camera
            if (djiSettingsManager.getCameraDisplayName()
                == Camera.DisplayNameMavicProCamera
            ) {
                headsLedsAutoOff.isEnabled = true
                headsLedsAutoOff.visibility = View.VISIBLE
                queryHeadLedsAutoOff()
            } else {
                headsLedsAutoOff.isEnabled = false
                headsLedsAutoOff.visibility = View.GONE
                queryLedSettings(false)
            }
        } else {
            headsLedsOn.isEnabled = false
            headsLedsAutoOff.isEnabled = false
            headsLedsOff.isEnabled = false
        }
    }

    /**
     * This is the first step of the LED read chain. On failure the error is only logged, so the
     * radio buttons keep their previous selection.
     */
    private fun queryHeadLedsAutoOff() {
        if (!djiSettingsManager.hasCamera()) {
            return
        }

        djiSettingsManager.fetchCameraLedAutoTurnOff(
            object : CommonCallbacks.CompletionCallbackWith<Boolean?> {
                override fun onSuccess(autoOff: Boolean?) {
                    onHeadLedsAutoOffLoaded(autoOff)
                }

                override fun onFailure(error: DJIError?) {
                    logError(error)
                }
            }
        )
    }

    /**
     * The autoOff flag is not read here; it is passed through unchanged to decide which radio to
     * check. Without a flight controller the method returns without any UI change.
     */
    private fun queryLedSettings(autoOff: Boolean) {
        if (!djiSettingsManager.hasFlightController()) {
            return
        }

        djiSettingsManager.fetchLedSettings(
            object : CommonCallbacks.CompletionCallbackWith<LEDsSettings?> {
                override fun onSuccess(ledsSettings: LEDsSettings?) {
                    updateLedRadioButtons(autoOff, ledsSettings)
                }

                override fun onFailure(error: DJIError?) {
                    logError(error)
                }
            }
        )
    }

    /**
     * A null flag ends the chain, so the LED settings are never queried and the radios stay as
     * they were.
     */
    private fun onHeadLedsAutoOffLoaded(autoOff: Boolean?) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            if (autoOff == null) {
                return@runOnUiThread
            }
            queryLedSettings(autoOff)
        }
    }

    /**
     * The visibility of the auto-off radio, set in updateHeadsLedsControls, decides which mapping
     * applies. With it visible: front LEDs on with autoOff true checks auto-off, on with autoOff
     * false checks on, and front LEDs off checks off whatever autoOff is. When it is hidden, only
     * the LED state counts.
     */
    private fun updateLedRadioButtons(
        autoOff: Boolean,
        ledsSettings: LEDsSettings?
    ) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            if (ledsSettings == null) {
                return@runOnUiThread
            }

            if (headsLedsAutoOff.visibility == View.VISIBLE) {
                if (ledsSettings.areFrontLEDsOn() && autoOff) {
                    headsLedsAutoOff.isChecked = true
                } else if (ledsSettings.areFrontLEDsOn() && !autoOff) {
                    headsLedsOn.isChecked = true
                } else {
                    headsLedsOff.isChecked = true
                }
            } else {
                if (ledsSettings.areFrontLEDsOn()) {
                    headsLedsOn.isChecked = true
                } else {
                    headsLedsOff.isChecked = true
                }
            }
        }
    }

    /**
     * The write happens in two steps: front LEDs first, then the auto-off flag, but only if the
     * first step succeeded and the auto-off option is shown. On error the controls are re-read so
     * the radios return to the device's state. For example, the off button sends (false, false):
     * LEDs are switched off, then auto-off is set false when visible.
     */
    private fun applyFrontLedsSettings(
        frontLedsOn: Boolean,
        frontLedsAutoOff: Boolean
    ) {
        val ledsSettings = LEDsSettings.Builder()
            .frontLEDsOn(frontLedsOn)
            .build()
        djiSettingsManager.setLedSettings(
            ledsSettings,
            object : CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        updateHeadsLedsControls()
                        logError(error)
                    } else {
                        if (headsLedsAutoOff.visibility == View.VISIBLE) {
                            applyHeadLedsAutoOff(frontLedsAutoOff)
                        }
                    }
                }
            }
        )
    }

    /**
     * Despite its name, autoOn is the auto-turn-off flag. Only failures are handled, by re-reading
     * the LED controls so the radios show the device's state again.
     */
    private fun applyHeadLedsAutoOff(autoOn: Boolean) {
        djiSettingsManager.setCameraLedAutoTurnOff(
            autoOn,
            object : CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        updateHeadsLedsControls()
                        logError(error)
                    }
                }
            }
        )
    }

    /**
     * Each reported gimbal state goes straight to updateGimbalModeButtons. This is called from
     * updateGimbalControls and again after a failed mode change.
     */
    private fun subscribeGimbalState() {
        djiSettingsManager.watchGimbalState(object : GimbalState.Callback {
            override fun onUpdate(gimbalState: GimbalState) {
                updateGimbalModeButtons(gimbalState)
            }
        })
    }

    /**
     * The three mode radios are not enabled here; they become enabled only when
     * updateGimbalModeButtons receives the first gimbal state.
     */
    private fun updateGimbalControls() {
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasGimbal()) {
            subscribeGimbalState()

            gimbalReset.isEnabled = true
            gimbalAdjustLeft.isEnabled = true
            gimbalAdjustRight.isEnabled = true
        } else {
            gimballModeFollow.isEnabled = false
            gimballModeFree.isEnabled = false
            gimballModeFpv.isEnabled = false
            gimbalReset.isEnabled = false
            gimbalAdjustLeft.isEnabled = false
            gimbalAdjustRight.isEnabled = false
        }
    }

    /**
     * A null mode or a mode other than the three shown still enables the radios, but it leaves the
     * checked radio and the offset label unchanged.
     */
    private fun updateGimbalModeButtons(gimbalState: GimbalState) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            gimballModeFollow.isEnabled = true
            gimballModeFree.isEnabled = true
            gimballModeFpv.isEnabled = true

            when (gimbalState.mode ?: return@runOnUiThread) {
                GimbalMode.YAW_FOLLOW -> {
                    gimballModeFollow.isChecked = true
                }
                GimbalMode.FREE -> {
                    gimballModeFree.isChecked = true
                }
                GimbalMode.FPV -> {
                    gimballModeFpv.isChecked = true
                }
                else -> {
                    return@runOnUiThread
                }
            }

            // The label shows the current roll fine-tune in degrees, formatted through the
            // offset_placeholder string.
            val modifiedMessage = String.format(
                getString(R.string.offset_placeholder),
                gimbalState.rollFineTuneInDegrees
            )
            gimbalOffsetLabel.text = modifiedMessage
        }
    }

    /**
     * The "adjusting" text stays until a later gimbal state with a known mode replaces it with the
     * offset. The call's result is discarded.
     */
    private fun startGimbalAdjust(value: Float) {
        gimbalOffsetLabel.text = getString(R.string.adjusting)
        djiSettingsManager.fineTuneGimbalRoll(
            value,
            NoOpCompletionCallback
        )
    }

    private fun initGimbalListeners() {
        setAdjustLeftListener()
        setAdjustRightListener()
    }

    /**
     * Each tap on the left arrow requests +0.5 degrees of roll fine-tune, and the right arrow
     * requests -0.5.
     */
    private fun setAdjustLeftListener() {
        gimbalAdjustLeft.setOnClickListener {
            startGimbalAdjust(0.5f)
        }
    }

    private fun setAdjustRightListener() {
        gimbalAdjustRight.setOnClickListener {
            startGimbalAdjust(-0.5f)
        }
    }

    /**
     * Ignores every result, errors included, for calls whose outcome only shows up through the
     * gimbal state watch.
     */
    private object NoOpCompletionCallback : CommonCallbacks.CompletionCallback<DJIError?> {
        override fun onResult(djiError: DJIError?) = Unit
    }

    /**
     * The clicked radio is already checked by the click itself. On failure, subscribing again lets
     * the next gimbal state check the radio that matches the real mode.
     */
    private fun applyGimbalMode(mode: GimbalMode) {
        djiSettingsManager.setGimbalMode(
            mode,
            object : CommonCallbacks.CompletionCallback<DJIError?> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        logError(error)
                        subscribeGimbalState()
                    }
                }
            }
        )
    }

    private fun initListeners() {
        setModeFollowListener()
        setModeFreeListener()
        setModeFpvListener()
        setGimbalResetListener()
        initGimbalListeners()
    }

    private fun setModeFollowListener() {
        gimballModeFollow.setOnClickListener {
            applyGimbalMode(GimbalMode.YAW_FOLLOW)
        }
    }

    private fun setModeFpvListener() {
        gimballModeFpv.setOnClickListener {
            applyGimbalMode(GimbalMode.FPV)
        }
    }

    private fun setModeFreeListener() {
        gimballModeFree.setOnClickListener {
            applyGimbalMode(GimbalMode.FREE)
        }
    }

    /**
     * A reset failure is only logged; the offset label updates only through later gimbal states.
     */
    private fun setGimbalResetListener() {
        gimbalReset.setOnClickListener {
            djiSettingsManager.resetGimbal(
                object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(error: DJIError?) {
                        if (error != null) {
                            logError(error)
                        }
                    }
                }
            )
        }
    }

    private fun initHeadsLedsListeners() {
        setHeadsLedsOnListener()
        setHeadsLedsAutoOffListener()
        setHeadsLedsOffListener()
    }

    /**
     * Auto-off means front LEDs on plus the auto-turn-off flag set; on sends (true, false) and off
     * sends (false, false).
     */
    private fun setHeadsLedsAutoOffListener() {
        headsLedsAutoOff.setOnClickListener {
            applyFrontLedsSettings(true, true)
        }
    }

    private fun setHeadsLedsOffListener() {
        headsLedsOff.setOnClickListener {
            applyFrontLedsSettings(false, false)
        }
    }

    private fun setHeadsLedsOnListener() {
        headsLedsOn.setOnClickListener {
            applyFrontLedsSettings(true, false)
        }
    }

    /**
     * Without a link or flight assistant the switch is only disabled, so it keeps its last checked
     * value.
     */
    private fun updateObstacleAvoidanceControls() {
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasFlightAssistant()) {
            updateObstacleSwitch()
        } else {
            obstacleAvoidanceOption.isEnabled = false
        }
    }

    /**
     * Only acts when the parent is FlyFragment: its radar is visible exactly when the preference
     * says the obstacles are displayed, and hidden (GONE) otherwise.
     */
    private fun updateObstacleViewVisibility() {
        val parentFragment = parentFragment
        if (parentFragment is FlyFragment) {
            parentFragment.radar
                .visibility = if (sharedPreferencesModule.isObstacleDisplayed()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun initObstacleListeners() {
        setObstacleOptionListener()
        setObstacleDisplayListener()
        setObstacleNotDisplayListener()
    }

    /**
     * Initial check states come from the stored preference. Clicking a radio stores the new choice
     * and then applies the radar visibility.
     */
    private fun setObstacleDisplayListener() {
        obstacleAvoidanceDisplay.isChecked = sharedPreferencesModule
            .isObstacleDisplayed()
        updateObstacleViewVisibility()
        obstacleAvoidanceDisplay.setOnClickListener {
            sharedPreferencesModule.setObstacleDisplayed(true)
            updateObstacleViewVisibility()
        }
    }

    private fun setObstacleNotDisplayListener() {
        obstacleAvoidanceNotDisplay.isChecked = !sharedPreferencesModule
            .isObstacleDisplayed()
        obstacleAvoidanceNotDisplay.setOnClickListener {
            sharedPreferencesModule.setObstacleDisplayed(false)
            updateObstacleViewVisibility()
        }
    }

    /**
     * Any change to the switch's checked state sends the new value to the drone. On failure the
     * controls are re-read so the switch returns to what the drone reports.
     */
    private fun setObstacleOptionListener() {
        obstacleAvoidanceOption.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            djiSettingsManager.setObstacleAvoidanceEnabled(
                isChecked,
                object : SetCallback {
                    override fun onSuccess() = Unit

                    override fun onFailure(error: DJIError) {
                        logError(error)
                        updateObstacleAvoidanceControls()
                    }
                }
            )
        }
    }

    private fun updateObstacleSwitch() {
        // The obstacle-avoidance state is read on the calling thread, before the hop to the UI thread.
        val obstacleAvoidanceEnabled = djiSettingsManager.isObstacleAvoidanceEnabled()
        // The value is already read, but the view update is dropped if the fragment has left its
        // activity.
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread {
            obstacleAvoidanceOption.isEnabled = true
            obstacleAvoidanceOption.isChecked = obstacleAvoidanceEnabled
        }
    }

    /**
     * Connect, diagnostics-change and drone-off events all trigger a full refresh of the three
     * groups on the UI thread.
     */
    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        refreshOnUiThread()
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(
        droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent
    ) {
        refreshOnUiThread()
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        refreshOnUiThread()
    }

    /**
     * This re-runs only the query part of updateHeadsLedsControls, choosing the auto-off chain for
     * the Mavic Pro camera. Enabled states and visibility are left untouched, and nothing happens
     * without a link or camera.
     */
    @Subscribe
    fun onHeadLedsAutoTurnOffChangeEvent(
        headLedsAutoTurnOffChangeEvent: HeadLedsAutoTurnOffChangeEvent
    ) {
        activity?.runOnUiThread {
            if (djiSettingsManager.isAircraftLinked() && djiSettingsManager
                .hasCamera()
            ) {
                if (djiSettingsManager.getCameraDisplayName()
                    == Camera.DisplayNameMavicProCamera
                ) {
                    queryHeadLedsAutoOff()
                } else {
                    queryLedSettings(false)
                }
            }
        }
    }

    /**
     * Only the obstacle group is refreshed; a detached fragment makes activity null and skips the
     * update.
     */
    @Subscribe
    fun onObstacleAvoidanceChangeEvent(obstacleAvoidanceChangeEvent: ObstacleAvoidanceChangeEvent) {
        val activity = activity
        activity?.runOnUiThread { updateObstacleAvoidanceControls() }
    }
}
