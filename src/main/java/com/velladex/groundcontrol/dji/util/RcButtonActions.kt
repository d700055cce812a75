/*
 * Turns presses of the remote controller's two custom buttons into gimbal, camera, flight
 * controller and app actions. start registers a listener on each button key. A click first finds
 * the action assigned to that button: through aircraftController's customized action when it is
 * supported, or else through CustomButtonTags, read from the key cache or fetched through
 * djiManager. dispatchButtonAction then maps the action's integer value to a single handler. Most
 * handlers read the current state through KeyManager and write the opposite value, and failures go
 * only to the log.
 */
package com.velladex.groundcontrol.dji.util

import android.annotation.SuppressLint
import android.graphics.PointF
import android.location.Location
import android.util.Log
import com.google.android.gms.location.LocationServices
import com.velladex.groundcontrol.dji.CleanFlightRouteEvent
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.camera.SettingsDefinitions.FocusMode
import dji.common.error.DJIError
import dji.common.flightcontroller.LEDsSettings
import dji.common.flightcontroller.LandingGearState
import dji.common.gimbal.Attitude
import dji.common.model.LocationCoordinate2D
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.HardwareState
import dji.common.remotecontroller.ProfessionalRC.ButtonAction
import dji.common.remotecontroller.ProfessionalRC.CustomizableButton
import dji.common.util.CommonCallbacks
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey
import dji.keysdk.FlightControllerKey
import dji.keysdk.GimbalKey
import dji.keysdk.KeyManager
import dji.keysdk.RemoteControllerKey
import dji.keysdk.callback.ActionCallback
import dji.keysdk.callback.KeyListener
import dji.keysdk.callback.SetCallback

class RcButtonActions(val djiManager: DjiManager): StateUtilBase() {

    /**
     * Returned by the tag override further down, so every log line in this class carries it.
     */
    private val logTag = "RcButtonActionUtil"

    // Created at the first press: its injection needs the app's graph.
    private val aircraftController by lazy { DjiAircraftController() }

    // Custom button actions key
    private val customButtonTagsKey = RemoteControllerKey.create(RemoteControllerKey.CUSTOM_BUTTON_TAGS)
    // LEDs key
    private val ledsEnabledSettingsKey = FlightControllerKey.create(FlightControllerKey.LEDS_ENABLED_SETTINGS)
    // Gimbal keys
    private val gimbalAttitudeKey = GimbalKey.create(GimbalKey.ATTITUDE_IN_DEGREES)
    private val quickSpinEnabledKey = FlightControllerKey.create(FlightControllerKey.QUICK_SPIN_ENABLED)
    // Camera keys
    private val focusModeKey = CameraKey.create(CameraKey.FOCUS_MODE)
    private val focusAdjustableKey = CameraKey.create(CameraKey.IS_ADJUSTABLE_FOCAL_POINT_SUPPORTED)
    private val focusTargetKey = CameraKey.create(CameraKey.FOCUS_TARGET)
    private val histogramEnabledKey = CameraKey.create(CameraKey.HISTOGRAM_ENABLED)
    // Landing gear keys
    private val isLandingGearMovableKey = FlightControllerKey.create(FlightControllerKey.LANDING_GEAR_STATUS)
    private val deployLandingGearKey = FlightControllerKey.create(FlightControllerKey.DEPLOY_LANDING_GEAR)
    private val retractLandingGearKey = FlightControllerKey.create(FlightControllerKey.RETRACT_LANDING_GEAR)
    // RC button listener
    private val customButton1Key = RemoteControllerKey.create(RemoteControllerKey.CUSTOM_BUTTON_1)

    /**
     * Runs only on a real change to a non-null state, and acts only when that state reports a
     * click, so a repeated identical state cannot fire the action twice.
     */
    private val customButton1Listener = object: KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            if (oldValue == newValue || newValue == null) return
            newValue as HardwareState.Button
            if (newValue.isClicked) {
                Log.d(tag, "Rc button 1 action happened CUSTOM_BUTTON_1")
                // True selects C1 and false C2 in fetchButtonAction and applyButtonTags.
                fetchButtonAction(true)
            }
        }
    }

    private val customButton2Key = RemoteControllerKey.create(RemoteControllerKey.CUSTOM_BUTTON_2)

    /**
     * Same filtering as button 1, but resolves the C2 assignment.
     */
    private val customButton2Listener = object: KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            if (oldValue == newValue || newValue == null) return
            newValue as HardwareState.Button
            if (newValue.isClicked) {
                Log.d(tag, "Rc button 2 action happened CUSTOM_BUTTON_2")
                fetchButtonAction(false)
            }
        }
    }

    /**
     * Takes the current setting from djiManager rather than from a key, and asks for the opposite;
     * the UI event follows only after the write succeeds.
     */
    private fun toggleObstacleAvoidance() {
        Log.d(tag, "toggleOnOffObstacleAvoidance")
        val enabled = djiManager.isObstacleAvoidanceEnabled()
        Log.d(tag, "toggleOnOffObstacleAvoidance handle $enabled")
        setObstacleAvoidance(!enabled)
    }

    /**
     * Acts only when the camera reports an adjustable focal point. The target is set to (0.5,
     * 0.5), the point halfway along both axes.
     */
    private fun triggerCameraFocus() {
        Log.d(tag, "triggerCameraFocus")
        val focusAdjustable = KeyManager.getInstance()?.getValue(focusAdjustableKey)
        if (focusAdjustable != null && focusAdjustable as Boolean) {
            Log.d(tag, "Set focus target")
            setKeyValue(focusTargetKey, PointF(0.5F, 0.5F))
        }
    }

    /**
     * Does nothing while disconnected. logError ignores a null error, so a successful update
     * leaves no log line.
     */
    private fun setHomeToAircraftLocation() {
        if (djiManager.isConnected()) {
            djiManager.aircraft!!.flightController!!.setHomeLocationUsingAircraftCurrentLocation { djiError ->
                logError(djiError)
            }
        }
    }

    /**
     * Uses the phone's last known fused location, not a fresh fix. A null location leaves the home
     * point unchanged.
     */
    @SuppressLint("MissingPermission")
    private fun setHomeToRemoteLocation() {
        if (djiManager.isConnected()) {
            LocationServices.getFusedLocationProviderClient(djiManager.context)
                .lastLocation.addOnSuccessListener { location : Location? ->
                    if (location != null) {
                        djiManager.aircraft!!.flightController!!.setHomeLocation(
                            LocationCoordinate2D(location.latitude, location.longitude)
                        ) { djiError ->
                            logError(djiError)
                        }
                    }
                }
        }
    }

    private fun recenterGimbal() {
        Log.d(tag, "recenterGimbal")
        djiManager.resetGimbal { djiError ->
            logError(djiError)
        }
    }

    /**
     * A yaw of 0.0 lines the gimbal up with the aircraft heading again.
     */
    private fun resetGimbalYaw() {
        Log.d(tag, "resetGimbalYawToAC")
        djiManager.yawGimbal(0.0f)
    }

    /**
     * Does nothing unless djiManager reports movable gear and the status key has a value.
     * RETRACTED or RETRACTING leads to a deploy, and DEPLOYED or DEPLOYING leads to a retract, so
     * a press during motion reverses it. Any other state does nothing.
     */
    private fun toggleLandingGear() {
        Log.d(tag, "retractDeployLandingGear")
        if (!djiManager.getIsLandingGearMovable()) return
        val state = KeyManager.getInstance()?.getValue(isLandingGearMovableKey)
        if (state != null) {
            Log.d(tag, "retractDeployLandingGear handle")
            if ((state as LandingGearState) == LandingGearState.RETRACTED
                || state == LandingGearState.RETRACTING) {
                performKeyAction(deployLandingGearKey)
            } else if (state == LandingGearState.DEPLOYED
                || state == LandingGearState.DEPLOYING) {
                performKeyAction(retractLandingGearKey)
            }
        }
    }

    /**
     * The focus-mode event is posted only after the camera accepts the new mode, so listeners
     * never see a rejected change.
     */
    private fun setFocusMode(mode: FocusMode) {
        KeyManager.getInstance()?.setValue(focusModeKey, mode,
            object : SetCallback {
                override fun onSuccess() {
                    Log.d(tag, "Focus has been change to $mode")
                    djiManager.postFocusModeChangeEvent()
                }
                override fun onFailure(error: DJIError) {
                    logError(error)
                }
            }
        )
    }

    private fun setObstacleAvoidance(enabled: Boolean) {
        djiManager.setObstacleAvoidance(enabled, object : SetCallback {
            override fun onSuccess() {
                Log.d(tag, "toggleOnOffObstacleAvoidance completed $enabled")
                djiManager.postObstacleAvoidanceEvent(enabled)
            }

            override fun onFailure(djiError: DJIError) {
                logError(djiError)
            }
        })
    }

    /**
     * Shared fire-and-forget setter: success is only logged and failure goes to logError, so
     * callers get no result back.
     */
    private fun setKeyValue(key: DJIKey, value: Any) {
        KeyManager.getInstance()?.setValue(key, value,
            object : SetCallback {
                override fun onSuccess() {
                    Log.d(tag, "Value has been set to $value")
                }
                override fun onFailure(error: DJIError) {
                    logError(error)
                }
            }
        )
    }

    /**
     * MANUAL switches to AUTO, and every other mode switches to MANUAL. A missing cached value
     * skips the toggle.
     */
    private fun toggleAutoManualFocus() {
        Log.d(tag, "toggleAutoManualFocus")
        val mode = KeyManager.getInstance()?.getValue(focusModeKey)
        if (mode != null) {
            Log.d(tag, "toggleAutoManualFocus handle")
            if ((mode as FocusMode) == FocusMode.MANUAL) {
                setFocusMode(FocusMode.AUTO)
            } else {
                setFocusMode(FocusMode.MANUAL)
            }
        }
    }

    /**
     * Builds new LEDsSettings that carry only the flipped front-LED flag, then writes them through
     * the shared setter.
     */
    private fun toggleFrontLeds() {
        Log.d(tag, "toggleFrontLeds")
        val state = KeyManager.getInstance()?.getValue(ledsEnabledSettingsKey)
        if (state != null) {
            Log.d(tag, "toggleFrontLeds handle")
            val ledsOn = (state as LEDsSettings).areFrontLEDsOn()
            val new = LEDsSettings.Builder().frontLEDsOn(!ledsOn).build()
            setKeyValue(ledsEnabledSettingsKey, new)
        }
    }

    /**
     * Compares the pitch exactly: only a pitch of precisely 0.0 goes to -45. Any other pitch, such
     * as -45.0 or -0.3, goes back to 0.0.
     */
    private fun toggleGimbal45Degree() {
        Log.d(tag, "toggleGimbal45Degree")
        val status = KeyManager.getInstance()?.getValue(gimbalAttitudeKey)
        if (status != null) {
            Log.d(tag, "toggleGimbal45Degree handle")
            if ((status as Attitude).pitch == 0.0f) {
                djiManager.pitchGimbal(-45.0f)
            } else {
                djiManager.pitchGimbal(0.0f)
            }
        }
    }

    /**
     * Flips the cached histogram flag; with no cached value nothing is written.
     */
    private fun toggleHistogram() {
        Log.d(tag, "toggleHistogram")
        val state = KeyManager.getInstance()?.getValue(histogramEnabledKey)
        if (state != null) {
            Log.d(tag, "toggleHistogram")
            setKeyValue(histogramEnabledKey, !(state as Boolean))
        }
    }

    private fun toggleMapView() {
        Log.d(tag, "toggleMapView")
        djiManager.postSwitchMapWithVideoViewEvent()
    }

    /**
     * A professional controller holds one action per button, as RcCustomizationSettingsFragment
     * assigns it; other controllers hold both as CustomButtonTags.
     */
    private fun fetchButtonAction(c1: Boolean) {
        // Without support for customized actions, the tag lookup decides the action. Otherwise the
        // fetch is asynchronous, dispatch runs inside its callback, and a null action does
        // nothing.
        if (!aircraftController.isCustomButtonSupported()) return fetchButtonTags(c1)
        val button = if (c1) CustomizableButton.C1 else CustomizableButton.C2
        aircraftController.fetchCustomizedButtonAction(button, object: CommonCallbacks.CompletionCallbackWith<ButtonAction?> {
            override fun onSuccess(action: ButtonAction?) {
                Log.d(tag, "fetchCustomizedButtonAction handle $button ${action?.value()}")
                action?.let { dispatchButtonAction(it.value()) }
            }

            override fun onFailure(djiError: DJIError) {
                logError(djiError)
            }
        })
    }

    /**
     * Prefers the tags already cached by KeyManager and asks djiManager only when the cache is
     * empty. The async path drops a null result.
     */
    private fun fetchButtonTags(c1: Boolean) {
        Log.d(tag, "getCustomButtonTags")
        val state = KeyManager.getInstance()?.getValue(customButtonTagsKey)
        if (state != null) {
            applyButtonTags(state as CustomButtonTags, c1)
        } else {
            djiManager.getCustomButtonTags(object: CommonCallbacks.CompletionCallbackWith<CustomButtonTags> {
                override fun onSuccess(buttonTag: CustomButtonTags?) {
                    buttonTag?.let { tags ->
                        applyButtonTags(tags, c1)
                    }
                }

                override fun onFailure(djiError: DJIError) {
                    logError(djiError)
                }
            })
        }
    }

    /**
     * Both tag paths, and the customized action path, end in the same integer comparison in
     * dispatchButtonAction.
     */
    private fun applyButtonTags(buttonTag: CustomButtonTags, c1: Boolean) {
        Log.d(tag, "getCustomButtonTags handle")
        if (c1) {
            Log.d(tag, "getCustomButtonTags handle c1 ${buttonTag.c1ButtonTag.toInt()}")
            dispatchButtonAction(buttonTag.c1ButtonTag.toInt())
        } else {
            Log.d(tag, "getCustomButtonTags handle c2 ${buttonTag.c2ButtonTag.toInt()}")
            dispatchButtonAction(buttonTag.c2ButtonTag.toInt())
        }
    }

    /**
     * Null errors count as success and are ignored; only a real error's description is logged.
     */
    private fun logError(djiError: DJIError?) {
        if (djiError != null) {
            Log.d(tag, "DJIError ${djiError.description}")
        }
    }

    /**
     * Checks the value against each ButtonAction's value() in turn, and the first match runs. For
     * example, CUSTOM101's value reaches toggleGimbal45Degree. A value that matches nothing falls
     * through without any effect.
     */
    private fun dispatchButtonAction(action: Int) {
        if (action == ButtonAction.GimbalCenter.value()) {
            recenterGimbal()
        }
        else if (action == ButtonAction.MapSwitch.value()) {
            toggleMapView()
        }
        else if (action == ButtonAction.ClearRoute.value()) {
            clearRoute()
        }
        else if (action == ButtonAction.ForeArm.value()) {
            toggleFrontLeds()
        }
        else if (action == ButtonAction.RESET_FPV_GIMBAL.value()) {
            // RESET_FPV_GIMBAL and LiveViewExpand are recognised but deliberately do nothing here.
            return
        }
        else if (action == ButtonAction.LiveViewExpand.value()) {
            return
        }
        else if (action == ButtonAction.AFMF.value()) {
            toggleAutoManualFocus()
        }
        else if (action == ButtonAction.Focus.value()) {
            triggerCameraFocus()
        }
        else if (action == ButtonAction.Histogram.value()) {
            toggleHistogram()
        }
        else if (action == ButtonAction.GimbalYaw.value()) {
            resetGimbalYaw()
        }
        else if (action == ButtonAction.TOGGLE_LANDING_GEAR.value()) {
            toggleLandingGear()
        }
        else if (action == ButtonAction.CloseFrontAss.value()) {
            toggleObstacleAvoidance()
        }
        else if (action == ButtonAction.CUSTOM101.value()) {
            toggleGimbal45Degree()
        }
        else if (action == ButtonAction.CUSTOM102.value()) {
            confirmActiveTrack()
        }
        else if (action == ButtonAction.UpdateHomeDrone.value()) {
            setHomeToAircraftLocation()
        }
        else if (action == ButtonAction.UpdateHomeRC.value()) {
            setHomeToRemoteLocation()
        }
    }

    /**
     * Runs a one-shot key action such as deploying or retracting the gear. Success and failure are
     * only logged.
     */
    private fun performKeyAction(key: DJIKey) {
        KeyManager.getInstance()?.performAction(key, object : ActionCallback {
            override fun onSuccess() {
                Log.d(tag, "$key has been performed successfully")
            }
            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    /**
     * Posts straight to djiManager's event bus, unlike the other UI actions, which go through
     * djiManager's post helpers.
     */
    private fun clearRoute() {
        djiManager.getEventBusInstance().post(CleanFlightRouteEvent())
    }

    private fun confirmActiveTrack() {
        Log.d(tag, "confirmActiveTrack")
        djiManager.postConfirmActiveTrackEvent()
    }

    override val tag: String
        get() = logTag

    /**
     * Both listeners must be registered before presses can be seen. The refresh call that follows
     * does nothing.
     */
    override fun start() {
        Log.d(tag, "Rc buttons subtitle monitoring")
        KeyManager.getInstance()?.addListener(customButton1Key, customButton1Listener)
        KeyManager.getInstance()?.addListener(customButton2Key, customButton2Listener)
        refresh()
    }

    /**
     * Removes the listeners by instance, so they must be the same objects that start registered.
     */
    override fun stop() {
        Log.d(tag, "Rc buttons stop monitoring")
        KeyManager.getInstance()?.removeListener(customButton1Listener)
        KeyManager.getInstance()?.removeListener(customButton2Listener)
    }

    /**
     * Has nothing to reread, because each press looks up its button's action anew.
     */
    override fun refresh() {
    }

}
