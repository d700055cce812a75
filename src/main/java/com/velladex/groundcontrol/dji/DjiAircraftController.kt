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
import dji.keysdk.callback.SetCallback
import dji.sdk.sdkmanager.DJISDKManager
import javax.inject.Inject

/**
 * Most methods reach the hardware through djiManager.getAircraft() with safe calls, so if no
 * aircraft or component is present the SDK call is skipped and the passed callback is never
 * invoked.
 */
class DjiAircraftController {

    @Inject
    lateinit var djiManager: DjiManager

    init {
        // Injection runs during construction, so GroundControlApplication.graph must exist before
        // any instance is created; otherwise reading djiManager throws
        // UninitializedPropertyAccessException.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Returns false when there is no aircraft, flight controller or RTK, and also when the SDK
     * reports the RTK as not connected.
     */
    fun isRtkConnected(): Boolean {
        if (hasRtk()) {
            return djiManager.getAircraft()?.flightController?.rtk?.isConnected ?: false
        }
        return false
    }

    /**
     * Only checks that the RTK component is present, not that it is connected.
     */
    fun hasRtk() = djiManager.getAircraft()?.flightController?.rtk != null

    // Only the M300 RTK is rebooted; other models complete at once without an error.
    fun rebootAircraft(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        if (djiManager.getAircraft()?.model == Model.MATRICE_300_RTK) {
            djiManager.getAircraft()?.flightController?.reboot(callback)
        } else {
            callback.onResult(null)
        }
    }

    fun resetManager(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.resetGimbal(callback)
    }

    /**
     * Every listener registered here should later be passed to unregisterListener on the same
     * event bus.
     */
    fun registerListener(listener: Any) {
        djiManager.getEventBusInstance().register(listener)
    }

    fun setAutoQuickSpinEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setAutoQuickSpinEnabled(enabled, callback)
    }

    fun setCompassCalibrationStateCallback(callback: CompassCalibrationState.Callback?) {
        djiManager.getAircraft()?.flightController?.compass?.setCalibrationStateCallback(callback)
    }

    fun applyCustomButtonTags(tags: CustomButtonTags, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.remoteController?.setCustomButtonTags(tags, callback)
    }

    fun assignButtonAction(
        button: ProfessionalRC.CustomizableButton,
        action: ProfessionalRC.ButtonAction,
        callback: CommonCallbacks.CompletionCallback<DJIError?>
    ) {
        djiManager.getAircraft()?.remoteController?.customizeButton(button, action, callback)
    }

    fun setCameraFocusMode(focusMode: SettingsDefinitions.FocusMode, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.camera?.setFocusMode(focusMode, callback)
    }

    fun setLightbridgeFrequency(frequency: LightbridgeFrequencyBand, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.airLink?.lightbridgeLink?.setFrequencyBand(frequency, callback)
    }

    fun setGimbalMode(mode: GimbalMode, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.gimbal?.setMode(mode, callback)
    }

    fun setGimbalStateCallback(callback: GimbalState.Callback?) {
        djiManager.getAircraft()?.gimbal?.setStateCallback(callback)
    }

    fun setLedSettings(settings: LEDsSettings, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setLEDsEnabledSettings(settings, callback)
    }

    fun setImuStateCallback(callback: IMUState.Callback?) {
        djiManager.getAircraft()?.flightController?.setIMUStateCallback(callback)
    }

    /**
     * Does nothing unless djiManager.isAircraft() is true.
     */
    fun clearGimbalStateCallback() {
        if (djiManager.isAircraft()) {
            djiManager.getAircraft()?.gimbal?.setStateCallback(null)
        }
    }

    fun setCameraLedAutoTurnOff(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.camera?.setLEDAutoTurnOffEnabled(enabled, callback)
    }

    fun fineTuneGimbalRoll(roll: Float, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.gimbal?.fineTuneRollInDegrees(roll, callback)
    }

    /**
     * Goes through the DJISDKManager singleton rather than djiManager, so it does not depend on an
     * aircraft being connected.
     */
    fun isLdmEnabled() = DJISDKManager.getInstance().ldmManager.isLDMEnabled

    /**
     * Enabling forwards the SDK's asynchronous result. Disabling reports null right after
     * disableLDM, because disableLDM gives no result to forward.
     */
    fun setLdmEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        if (enabled) {
            DJISDKManager.getInstance().ldmManager.enableLDM {
                callback.onResult(it)
            }
        } else {
            DJISDKManager.getInstance().ldmManager.disableLDM()
            callback.onResult(null)
        }
    }

    fun getAircraftModel() = djiManager.getAircraft()?.model

    fun setLowBatteryThreshold(threshold: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setLowBatteryWarningThreshold(threshold, callback)
    }

    fun fetchQuickSpinEnabled(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.getAircraft()?.flightController?.getQuickSpinEnabled(callback)
    }

    fun setMaxFlightHeight(height: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setMaxFlightHeight(height, callback)
    }

    fun getCameraDisplayName() = djiManager.getAircraft()?.camera?.displayName

    fun setMaxFlightRadius(radius: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setMaxFlightRadius(radius, callback)
    }

    fun fetchCustomButtonTags(callback: CommonCallbacks.CompletionCallbackWith<CustomButtonTags?>) {
        djiManager.getCustomButtonTags(callback)
    }

    fun setMaxFlightRadiusLimitation(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setMaxFlightRadiusLimitationEnabled(enabled, callback)
    }

    fun fetchCustomizedButtonAction(
        button: ProfessionalRC.CustomizableButton,
        callback: CommonCallbacks.CompletionCallbackWith<ProfessionalRC.ButtonAction?>
    ) {
        djiManager.getAircraft()?.remoteController?.fetchCustomizedActionOfButton(button, callback)
    }

    fun isAircraftConnected() = djiManager.hasCamera()

    fun setDjiFeatureEnabled(enabled: Boolean, callback: SetCallback) {
        djiManager.setObstacleAvoidance(enabled, callback)
    }

    fun fetchCameraFocusMode(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.FocusMode?>) {
        djiManager.getAircraft()?.camera?.getFocusMode(callback)
    }

    fun setConnectionFailSafeBehavior(behavior: ConnectionFailSafeBehavior, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setConnectionFailSafeBehavior(behavior, callback)
    }

    fun isRemoteControllerConnected() = djiManager.hasCompass()

    fun fetchLightbridgeFrequency(callback: CommonCallbacks.CompletionCallbackWith<LightbridgeFrequencyBand?>) {
        djiManager.getAircraft()?.airLink?.lightbridgeLink?.getFrequencyBand(callback)
    }

    fun setSecondaryVideoOutputEnabled(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.remoteController?.setSecondaryVideoOutputEnabled(enabled, callback)
    }

    fun isFlightControllerReady() = djiManager.hasFlightAssistant()

    fun watchGimbalState(callback: GimbalState.Callback) {
        djiManager.getAircraft()?.gimbal?.setStateCallback(callback)
    }

    fun setGoHomeHeight(height: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setGoHomeHeightInMeters(height, callback)
    }

    fun isLinkActive() = djiManager.hasFlightController()

    // getValue throws when the gimbal reports no ADJUST_PITCH entry.
    fun getAdjustPitchCapability(): DJIParamMinMaxCapability? {
        val aircraft = djiManager.getAircraft()
        return aircraft?.gimbal?.capabilities?.getValue(CapabilityKey.ADJUST_PITCH)?.let {
            it as DJIParamMinMaxCapability
        }
    }

    fun toggleRtk(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.rtk?.setRtkEnabled(enabled, callback)
    }

    fun fetchLedSettings(callback: CommonCallbacks.CompletionCallbackWith<LEDsSettings?>) {
        djiManager.getAircraft()?.flightController?.getLEDsEnabledSettings(callback)
    }

    fun setSeriousLowBatteryThreshold(threshold: Int, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.setSeriousLowBatteryWarningThreshold(threshold, callback)
    }

    fun fetchCameraLedAutoTurnOff(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.getAircraft()?.camera?.getLEDAutoTurnOffEnabled(callback)
    }

    fun isBatteryHealthy() = djiManager.hasGimbal()

    fun setSecondaryVideoOutputPort(port: SecondaryVideoOutputPort, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.remoteController?.setSecondaryVideoOutputPort(port, callback)
    }

    fun fetchLowBatteryThreshold(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.getAircraft()?.flightController?.getLowBatteryWarningThreshold(callback)
    }

    fun setHdmiVideoFormat(secondaryVideoFormat: SecondaryVideoFormat, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.remoteController?.setSecondaryVideoOutputFormatForHDMI(secondaryVideoFormat, callback)
    }

    /**
     * Returns false when no aircraft is present, and also for UNKNOWN_AIRCRAFT. Any model not
     * listed here counts as not legacy, including models missing from this list.
     */
    fun isNotLegacyModel(): Boolean = when (djiManager.getAircraft()?.model ?: return false) {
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
        djiManager.getAircraft()?.flightController?.getMaxFlightHeight(callback)
    }

    fun setSdiVideoFormat(secondaryVideoFormat: SecondaryVideoFormat, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.remoteController?.setSecondaryVideoOutputFormatForSDI(secondaryVideoFormat, callback)
    }

    fun fetchMaxFlightRadius(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.getAircraft()?.flightController?.getMaxFlightRadius(callback)
    }

    /**
     * The state callback is set before calibration starts so that state changes from the start
     * reach it; it stays set afterwards until replaced through setCompassCalibrationStateCallback.
     */
    fun startCompassCalibration(
        stateCallback: CompassCalibrationState.Callback,
        callback: CommonCallbacks.CompletionCallback<DJIError?>
    ) {
        setCompassCalibrationStateCallback(stateCallback)
        djiManager.getAircraft()?.flightController?.compass?.startCalibration(callback)
    }

    fun isMotorsRunning() = djiManager.isObstacleAvoidanceEnabled()

    fun fetchMaxFlightRadiusLimitation(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.getAircraft()?.flightController?.getMaxFlightRadiusLimitationEnabled(callback)
    }

    /**
     * The update callback is set before calibration starts so that state changes from the start of
     * calibration reach it. setGimbalStateCallback, watchGimbalState and clearGimbalStateCallback
     * all set this same gimbal callback, and it stays set after calibration ends.
     */
    fun startGimbalCalibration(updateCallback: GimbalState.Callback, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        setGimbalStateCallback(updateCallback)
        djiManager.getAircraft()?.gimbal?.startCalibration(callback)
    }

    fun fetchConnectionFailSafeBehavior(callback: CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior?>) {
        djiManager.getAircraft()?.flightController?.getConnectionFailSafeBehavior(callback)
    }

    fun isAirborne() = djiManager.hasRemoteController()

    fun startImuCalibration(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        djiManager.getAircraft()?.flightController?.startIMUCalibration(callback)
    }

    /**
     * Returns false when there is no aircraft or remote controller.
     */
    fun isCustomButtonSupported() = djiManager.getAircraft()?.remoteController?.isCustomizableButtonSupported ?: false

    fun fetchSecondaryVideoOutputEnabled(callback: CommonCallbacks.CompletionCallbackWith<Boolean?>) {
        djiManager.getAircraft()?.remoteController?.getSecondaryVideoOutputEnabled(callback)
    }

    fun isReadyToFly() = djiManager.hasLightbridge()

    fun unregisterListener(listener: Any) {
        djiManager.getEventBusInstance().unregister(listener)
    }

    fun fetchGoHomeHeight(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.getAircraft()?.flightController?.getGoHomeHeightInMeters(callback)
    }

    fun fetchSeriousLowBatteryThreshold(callback: CommonCallbacks.CompletionCallbackWith<Int?>) {
        djiManager.getAircraft()?.flightController?.getSeriousLowBatteryWarningThreshold(callback)
    }

    /**
     * Both the array and its entries may be null in the result.
     */
    fun fetchSupportedLightbridgeFrequencyBands(callback: CommonCallbacks.CompletionCallbackWith<Array<LightbridgeFrequencyBand?>?>) {
        djiManager.getAircraft()?.airLink?.lightbridgeLink?.getSupportedFrequencyBands(callback)
    }

    fun fetchSecondaryVideoOutputPort(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoOutputPort?>) {
        djiManager.getAircraft()?.remoteController?.getSecondaryVideoOutputPort(callback)
    }

    fun fetchHdmiVideoFormat(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?>) {
        djiManager.getAircraft()?.remoteController?.getSecondaryVideoOutputFormatForHDMI(callback)
    }

    fun fetchSdiVideoFormat(callback: CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?>) {
        djiManager.getAircraft()?.remoteController?.getSecondaryVideoOutputFormatForSDI(callback)
    }

    fun isAircraftLinked() = djiManager.isConnected()
}
