/*
 * Wraps the DJI SDK's aircraft components (flight controller, compass, RTK, gimbal, camera, remote
 * controller and Lightbridge air link) behind one set of setters, fetchers and capability checks.
 * DjiManager is field-injected from the application graph in init, and each call reads
 * djiManager.aircraft afresh, so no component reference is kept between calls. Most methods hand
 * the caller's completion callback straight to the SDK, and the result arrives whenever the SDK
 * reports it. rebootAircraft on other models, setLdmEnabled when disabling, and stopImuCalibration
 * complete the callback themselves. The calibration starters attach a state callback before they
 * start, and that callback stays attached until a caller clears it.
 */
package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.application.GroundControlApplication

import dji.common.airlink.LightbridgeFrequencyBand
import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.flightcontroller.CompassCalibrationState
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.flightcontroller.LEDsSettings
import dji.common.flightcontroller.imu.IMUState
import dji.common.gimbal.CapabilityKey
import dji.common.gimbal.GimbalMode
import dji.common.gimbal.GimbalState
import dji.common.product.Model
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.ProfessionalRC
import dji.common.remotecontroller.SecondaryVideoFormat
import dji.common.remotecontroller.SecondaryVideoOutputPort
import dji.common.util.CommonCallbacks
import dji.common.util.DJIParamMinMaxCapability
import dji.keysdk.CameraKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.SetCallback
import dji.sdk.sdkmanager.DJISDKManager
import javax.inject.Inject

/**
 * Most methods reach the hardware through djiManager.aircraft with safe calls, so if no
 * aircraft or component is present the SDK call is skipped and the passed callback is never
 * invoked.
 */
class DjiAircraftController {

    /**
     * Filled only by the injection in init; any access before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    @Inject
    lateinit var djiManager: DjiManager

    init {
        // GroundControlApplication.graph must already be built when this class is constructed, or
        // the injection cannot run.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Returns false in three cases: no aircraft, no RTK object, or an RTK that reports it is not
     * connected. It returns true only when isConnected is true.
     */
    fun isRtkConnected(): Boolean {
        if (hasRtk()) {
            return djiManager.aircraft?.flightController?.rtk?.isConnected ?: false
        }
        return false
    }

    /**
     * Only checks that the aircraft, flight controller and RTK objects exist. It says nothing
     * about the link itself; isRtkConnected checks that.
     */
    fun hasRtk() = djiManager.aircraft?.flightController?.rtk != null

    // Only the M300 RTK is rebooted; other models complete at once without an error.
    fun rebootAircraft(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        // With no aircraft the model is null and not equal to MATRICE_300_RTK, so the else branch
        // reports success even though nothing was rebooted.
        if (djiManager.aircraft?.model == Model.MATRICE_300_RTK) {
            // If the M300 has no flight controller at this moment, the safe call skips reboot and
            // the callback is never invoked.
            djiManager.aircraft?.flightController?.reboot(callback)
        } else {
            callback.onResult(null)
        }
    }

    /**
     * Gimbal reset goes through DjiManager and does not read the aircraft's gimbal here.
     */
    fun resetGimbal(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.resetGimbal(callback)
    }

    /**
     * The listener stays on the shared event bus until unregisterListener is called with the same
     * object.
     */
    fun registerListener(listener: Any) {
        djiManager.getEventBusInstance().register(listener)
    }

    fun setAutoQuickSpinEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setAutoQuickSpinEnabled(enabled, callback)
    }

    /**
     * The parameter is nullable, so passing null replaces any calibration state callback set
     * earlier, including the one set by startCompassCalibration.
     */
    fun setCompassCalibrationStateCallback(callback: CompassCalibrationState.Callback?) {
        djiManager.aircraft?.flightController?.compass?.setCalibrationStateCallback(callback)
    }

    fun applyCustomButtonTags(tags: CustomButtonTags, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.remoteController?.setCustomButtonTags(tags, callback)
    }

    fun assignButtonAction(
        button: ProfessionalRC.CustomizableButton,
        action: ProfessionalRC.ButtonAction,
        callback: CommonCallbacks.CompletionCallback<DJIError?>
    ) {
        djiManager.aircraft?.remoteController?.customizeButton(button, action, callback)
    }

    fun setCameraFocusMode(focusMode: SettingsDefinitions.FocusMode, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.camera?.setFocusMode(focusMode, callback)
    }

    fun setLightbridgeFrequency(frequency: LightbridgeFrequencyBand, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.airLink?.lightbridgeLink?.setFrequencyBand(frequency, callback)
    }

    fun setGimbalMode(mode: GimbalMode, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.gimbal?.setMode(mode, callback)
    }

    fun setGimbalStateCallback(callback: GimbalState.Callback?) {
        djiManager.aircraft?.gimbal?.setStateCallback(callback)
    }

    fun setLedSettings(settings: LEDsSettings, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setLEDsEnabledSettings(settings, callback)
    }

    fun setImuStateCallback(callback: IMUState.Callback?) {
        djiManager.aircraft?.flightController?.setIMUStateCallback(callback)
    }

    /**
     * Unlike setGimbalStateCallback(null), this first asks DjiManager whether the product is an
     * aircraft and does nothing otherwise.
     */
    fun clearGimbalStateCallback() {
        if (djiManager.isAircraft()) {
            djiManager.aircraft?.gimbal?.setStateCallback(null)
        }
    }

    fun setCameraLedAutoTurnOff(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.camera?.setLEDAutoTurnOffEnabled(enabled, callback)
    }

    /**
     * The roll value goes unchanged to the SDK method, which takes degrees, as its name states.
     */
    fun fineTuneGimbalRoll(roll: Float, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.gimbal?.fineTuneRollInDegrees(roll, callback)
    }

    /**
     * Reads LDM state from the SDK singleton, not through djiManager, so the answer does not
     * depend on an aircraft being present.
     */
    fun isLdmEnabled() = DJISDKManager.getInstance().ldmManager.isLDMEnabled

    fun setLdmEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        if (enabled) {
            // When enabling, the SDK's own result, error or null, is forwarded to the caller.
            DJISDKManager.getInstance().ldmManager.enableLDM {
                callback.onResult(it)
            }
        } else {
            // disableLDM's outcome is not checked; the caller is always told it succeeded, before
            // this method returns.
            DJISDKManager.getInstance().ldmManager.disableLDM()
            callback.onResult(null)
        }
    }

    fun getAircraftModel() = djiManager.aircraft?.model

    /**
     * No range check is done here; the threshold is passed to the SDK unchanged. The same holds
     * for setSeriousLowBatteryThreshold.
     */
    fun setLowBatteryThreshold(threshold: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setLowBatteryWarningThreshold(threshold, callback)
    }

    /**
     * Fetchers return nothing themselves; the value or error comes back through the
     * CompletionCallbackWith passed in.
     */
    fun fetchQuickSpinEnabled(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.aircraft?.flightController?.getQuickSpinEnabled(callback)
    }

    fun setMaxFlightHeight(height: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setMaxFlightHeight(height, callback)
    }

    fun getCameraDisplayName() = djiManager.aircraft?.camera?.displayName

    fun setMaxFlightRadius(radius: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setMaxFlightRadius(radius, callback)
    }

    /**
     * Reading the tags goes through DjiManager, while applyCustomButtonTags writes through the
     * remote controller directly.
     */
    fun fetchCustomButtonTags(callback: CommonCallbacks.CompletionCallbackWith<CustomButtonTags>) {
        djiManager.getCustomButtonTags(callback)
    }

    fun setMaxFlightRadiusLimitation(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setMaxFlightRadiusLimitationEnabled(enabled, callback)
    }

    fun fetchCustomizedButtonAction(
        button: ProfessionalRC.CustomizableButton,
        callback: CommonCallbacks.CompletionCallbackWith<ProfessionalRC.ButtonAction?>
    ) {
        djiManager.aircraft?.remoteController?.fetchCustomizedActionOfButton(button, callback)
    }

    /**
     * This and the other has* checks return DjiManager's properties as they are and do not query
     * the aircraft here.
     */
    fun hasCamera() = djiManager.hasCamera

    /**
     * Takes a key-SDK SetCallback rather than a CompletionCallback, because the work is done by
     * DjiManager.
     */
    fun setObstacleAvoidanceEnabled(enabled: Boolean, callback: SetCallback) {
        djiManager.setObstacleAvoidance(enabled, callback)
    }

    fun fetchCameraFocusMode(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.FocusMode?>) {
        djiManager.aircraft?.camera?.getFocusMode(callback)
    }

    fun setConnectionFailSafeBehavior(behavior: ConnectionFailSafeBehavior, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setConnectionFailSafeBehavior(behavior, callback)
    }

    fun hasCompass() = djiManager.hasCompass

    fun fetchLightbridgeFrequency(callback: CommonCallbacks.CompletionCallbackWith<LightbridgeFrequencyBand?>) {
        djiManager.aircraft?.airLink?.lightbridgeLink?.getFrequencyBand(callback)
    }

    fun setSecondaryVideoOutputEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.remoteController?.setSecondaryVideoOutputEnabled(enabled, callback)
    }

    fun hasFlightAssistant() = djiManager.getHasFlightAssistant()

    /**
     * Same SDK call as setGimbalStateCallback, but the parameter is non-null, so it can only
     * attach a callback, not clear one.
     */
    fun watchGimbalState(callback: GimbalState.Callback) {
        djiManager.aircraft?.gimbal?.setStateCallback(callback)
    }

    /**
     * The height is in meters, as the SDK method name states.
     */
    fun setGoHomeHeight(height: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setGoHomeHeightInMeters(height, callback)
    }

    fun hasFlightController() = djiManager.hasFlightController

    // Returns null when the gimbal reports no ADJUST_PITCH entry.
    fun getAdjustPitchCapability(): DJIParamMinMaxCapability? {
        val aircraft = djiManager.aircraft
        // The gimbal's capability map is looked up by ADJUST_PITCH. A missing entry gives null
        // through let. An entry of any other type fails the cast with a ClassCastException.
        return aircraft?.gimbal?.capabilities?.get(CapabilityKey.ADJUST_PITCH)?.let {
            it as DJIParamMinMaxCapability
        }
    }

    fun setRtkEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.rtk?.setRtkEnabled(enabled, callback)
    }

    fun fetchLedSettings(callback: CommonCallbacks.CompletionCallbackWith<LEDsSettings?>) {
        djiManager.aircraft?.flightController?.getLEDsEnabledSettings(callback)
    }

    fun setSeriousLowBatteryThreshold(threshold: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setSeriousLowBatteryWarningThreshold(threshold, callback)
    }

    fun fetchCameraLedAutoTurnOff(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.aircraft?.camera?.getLEDAutoTurnOffEnabled(callback)
    }

    fun hasGimbal() = djiManager.hasGimbal

    fun setSecondaryVideoOutputPort(port: SecondaryVideoOutputPort, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.remoteController?.setSecondaryVideoOutputPort(port, callback)
    }

    fun fetchLowBatteryThreshold(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.aircraft?.flightController?.getLowBatteryWarningThreshold(callback)
    }

    /**
     * HDMI and SDI outputs each keep their own format, and setSdiVideoFormat sets the other one.
     */
    fun setHdmiVideoFormat(secondaryVideoFormat: SecondaryVideoFormat, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.remoteController?.setSecondaryVideoOutputFormatForHDMI(secondaryVideoFormat, callback)
    }

    /**
     * With no aircraft, the elvis return gives false, the same answer as a listed model. For
     * example, MAVIC_AIR gives false, MATRICE_300_RTK gives true, and UNKNOWN_AIRCRAFT counts as
     * legacy.
     */
    fun isNotLegacyModel(): Boolean = when (djiManager.aircraft?.model ?: return false) {
        Model.PHANTOM_4,
        Model.UNKNOWN_AIRCRAFT,
        Model.PHANTOM_3_PROFESSIONAL,
        Model.PHANTOM_3_ADVANCED,
        Model.PHANTOM_3_STANDARD,
        Model.Phantom_3_4K,
        Model.MAVIC_PRO,
        Model.PHANTOM_4_ADVANCED,
        Model.Spark,
        Model.MAVIC_AIR -> false
        else -> true
    }

    fun fetchMaxFlightHeight(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.aircraft?.flightController?.getMaxFlightHeight(callback)
    }

    fun setSdiVideoFormat(secondaryVideoFormat: SecondaryVideoFormat, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.remoteController?.setSecondaryVideoOutputFormatForSDI(secondaryVideoFormat, callback)
    }

    fun fetchMaxFlightRadius(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.aircraft?.flightController?.getMaxFlightRadius(callback)
    }

    fun startCompassCalibration(
        stateCallback: CompassCalibrationState.Callback,
        callback: CommonCallbacks.CompletionCallback<DJIError?>
    ) {
        // The state callback is attached before calibration starts so that updates from its first
        // moments reach it. It is not removed afterwards; pass null to
        // setCompassCalibrationStateCallback to detach it.
        setCompassCalibrationStateCallback(stateCallback)
        djiManager.aircraft?.flightController?.compass?.startCalibration(callback)
    }

    fun isObstacleAvoidanceEnabled() = djiManager.isObstacleAvoidanceEnabled()

    fun fetchMaxFlightRadiusLimitation(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.aircraft?.flightController?.getMaxFlightRadiusLimitationEnabled(callback)
    }

    fun startGimbalCalibration(updateCallback: GimbalState.Callback, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        // Attaches the progress callback before starting so that early updates reach it.
        // clearGimbalStateCallback or setGimbalStateCallback(null) detaches it afterwards.
        setGimbalStateCallback(updateCallback)
        djiManager.aircraft?.gimbal?.startCalibration(callback)
    }

    fun fetchConnectionFailSafeBehavior(callback: CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior?>) {
        djiManager.aircraft?.flightController?.getConnectionFailSafeBehavior(callback)
    }

    fun hasRemoteController() = djiManager.hasRemoteController

    fun startImuCalibration(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        // Progress, if wanted, has to be watched through setImuStateCallback, which must be set up
        // separately before this call.
        djiManager.aircraft?.flightController?.startIMUCalibration(callback)
    }

    /**
     * Detaches the IMU state callback set for the calibration and reports success at once.
     */
    fun stopImuCalibration(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.aircraft?.flightController?.setIMUStateCallback(null)
        // The callback fires even when there is no aircraft, unlike most methods here, which skip
        // it.
        callback.onResult(null)
    }

    /**
     * False when no camera value is cached, as for a thermal camera.
     */
    fun isFocusSupported() =
        KeyManager.getInstance()?.getValue(CameraKey.create(CameraKey.IS_ADJUSTABLE_FOCAL_POINT_SUPPORTED)) as Boolean? ?: false

    /**
     * False when there is no aircraft or no remote controller, as well as when the controller
     * reports no support.
     */
    fun isCustomButtonSupported() = djiManager.aircraft?.remoteController?.isCustomizableButtonSupported ?: false

    fun fetchSecondaryVideoOutputEnabled(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.aircraft?.remoteController?.getSecondaryVideoOutputEnabled(callback)
    }

    fun hasLightbridge() = djiManager.getHasLightbridge()

    fun unregisterListener(listener: Any) {
        djiManager.getEventBusInstance().unregister(listener)
    }

    fun fetchGoHomeHeight(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.aircraft?.flightController?.getGoHomeHeightInMeters(callback)
    }

    fun fetchSeriousLowBatteryThreshold(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.aircraft?.flightController?.getSeriousLowBatteryWarningThreshold(callback)
    }

    /**
     * Both the array and its entries are nullable, so callers must cope with a null result and
     * with null elements.
     */
    fun fetchSupportedLightbridgeFrequencyBands(callback: CommonCallbacks.CompletionCallbackWith<Array<LightbridgeFrequencyBand?>?>) {
        djiManager.aircraft?.airLink?.lightbridgeLink?.getSupportedFrequencyBands(callback)
    }

    fun fetchSecondaryVideoOutputPort(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoOutputPort?>) {
        djiManager.aircraft?.remoteController?.getSecondaryVideoOutputPort(callback)
    }

    fun fetchHdmiVideoFormat(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?>) {
        djiManager.aircraft?.remoteController?.getSecondaryVideoOutputFormatForHDMI(callback)
    }

    fun fetchSdiVideoFormat(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?>) {
        djiManager.aircraft?.remoteController?.getSecondaryVideoOutputFormatForSDI(callback)
    }

    /**
     * Reports DjiManager's connection state, which is separate from the has* checks that a
     * component is present.
     */
    fun isAircraftLinked() = djiManager.isConnected()
}
