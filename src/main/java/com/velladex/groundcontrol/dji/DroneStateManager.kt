/*
 * Turns the current flight plan into a DJI waypoint mission, flies it, and runs the pre-flight
 * checks. prepareMission must run first: it resets missionState, records the GPS level, fetches
 * the fail-safe behaviour, then builds, loads and uploads a V1 or V2 mission and registers the
 * listeners. Those listeners write upload and action state into the shared missionState and
 * re-post it. startMission needs the mission that prepareMission stored, and stopMissionThen sets
 * stopRequested. onMissionFinished reads that flag to decide between the stopped path and the
 * completed path. checkCamera and checkBattery each fill their own error holder from asynchronous
 * SDK callbacks and post it once.
 */
package com.velladex.groundcontrol.dji

import android.content.Context
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.status.BatteryErrorState
import com.velladex.groundcontrol.dji.status.CameraErrorState
import com.velladex.groundcontrol.dji.status.DroneMissionStatus
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController

import dji.common.battery.PairingState
import dji.common.camera.SettingsDefinitions
import dji.common.camera.StorageState
import dji.common.error.DJIError
import dji.common.error.DJIWaypointV2Error
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.flightcontroller.GPSSignalLevel
import dji.common.mission.waypoint.WaypointMissionExecutionEvent
import dji.common.mission.waypoint.WaypointMissionState
import dji.common.mission.waypoint.WaypointMissionUploadEvent
import dji.common.mission.waypointv2.Action.ActionUploadEvent
import dji.common.mission.waypointv2.Action.WaypointV2Action
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent
import dji.common.mission.waypointv2.WaypointV2MissionState
import dji.common.mission.waypointv2.WaypointV2MissionUploadEvent
import dji.common.remotecontroller.BatteryState
import dji.common.util.CommonCallbacks
import dji.keysdk.BatteryKey
import dji.keysdk.KeyManager
import dji.keysdk.RemoteControllerKey
import dji.sdk.mission.waypoint.WaypointMissionOperator
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener
import dji.sdk.mission.waypoint.WaypointV2ActionListener
import dji.sdk.mission.waypoint.WaypointV2MissionOperator
import dji.sdk.mission.waypoint.WaypointV2MissionOperatorListener
import dji.sdk.sdkmanager.DJISDKManager

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Flies the current flight plan: prepares and uploads the DJI mission (V2 on the Matrice 300 RTK,
 * V1 otherwise), runs the pre-flight aircraft, camera and battery checks, starts, pauses, resumes
 * and stops the mission, and posts its progress, its new photos and its completion on DjiManager's
 * event bus.
 */
class DroneStateManager(private val context: Context) {

    /**
     * These lateinit fields are filled by the inject call in init, which runs during construction,
     * so they are set before any public method can be called.
     */
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var flightPlansManager: FlightPlanController
    @Inject lateinit var missionBuilder: MissionBuilder
    @Inject lateinit var missionV2Builder: MissionV2Builder
    @Inject lateinit var missionValuesConverter: MissionV2ValuesConverter
    @Inject lateinit var wpGimbalManager: WaypointGimbalManager

    val tag: String = DroneStateManager::class.java.simpleName
    /**
     * One mutable instance is wrapped in every AircraftCheckEvent, so subscribers all see the same
     * live object rather than a snapshot.
     */
    val missionState = DroneMissionStatus()
    val disposables = CompositeDisposable()
    private val cameraState = CameraErrorState()
    private val batteryState = BatteryErrorState()

    /**
     * Set by prepareMission even when the flight plan has none; a null mission makes startMission
     * and onMissionFinished return early.
     */
    private var mission: Mission? = null
    private var v2Actions: List<WaypointV2Action> = emptyList()
    /**
     * Set by stopMissionThen or by an error ending, and cleared by startMission and after every
     * handled finish. onMissionFinished uses it to choose between the stopped and completed
     * handling.
     */
    private var stopRequested = false

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Looked up again on every access, so it is null whenever the SDK instance or its mission
     * control is unavailable; each caller skips its call in that case.
     */
    private val operator: WaypointMissionOperator?
        get() = DJISDKManager.getInstance()?.missionControl?.waypointMissionOperator

    private val operatorV2: WaypointV2MissionOperator?
        get() = DJISDKManager.getInstance()?.missionControl?.waypointMissionV2Operator

    /**
     * Null when djiManager reports no home location.
     */
    val homeLatLng: LatLng?
        get() = djiManager.getHomeLocation()?.let { LatLng(it.latitude, it.longitude) }

    /**
     * Every notification from this class goes through DjiManager's shared bus, so subscribers must
     * be registered there.
     */
    private fun post(event: Any) {
        djiManager.getEventBusInstance().post(event)
    }

    private fun postAircraftCheck() = post(AircraftCheckEvent(missionState))

    //region Mission listeners

    /**
     * Keeps the V1 upload state for the aircraft check and reports progress and completion.
     */
    private val missionListener = object : WaypointMissionOperatorListener {
        override fun onUploadUpdate(event: WaypointMissionUploadEvent) {
            // The latest state is always stored, while an error description is only overwritten
            // when one arrives, so an earlier error stays until missionState is reset.
            missionState.missionState = event.currentState
            event.error?.let { missionState.missionError = it.description }
            postAircraftCheck()
        }

        override fun onExecutionUpdate(event: WaypointMissionExecutionEvent) {
            // The gimbal manager sees execution progress only while a mission is held.
            mission?.let { wpGimbalManager.onWaypointMissionExecutionUpdate(it, event) }
            event.progress?.let { post(MissionWaypointUpdateEvent(it.targetWaypointIndex)) }
        }

        override fun onExecutionStart() {}

        // The V1 and V2 operators both end in the same finish handling.
        override fun onExecutionFinish(error: DJIError?) = onMissionFinished(error)
    }

    private val missionV2Listener = object : WaypointV2MissionOperatorListener {
        override fun onUploadUpdate(event: WaypointV2MissionUploadEvent) {
            missionState.v2MissionState = event.currentState
            event.error?.let { missionState.v2MissionError = it.description }
            // The actions can only go up once the mission itself is ready to execute.
            if (event.currentState == WaypointV2MissionState.READY_TO_EXECUTE
                && missionState.v2ActionUploadRequired && !missionState.v2MissionActionUploadTriggered) {
                // Set before uploading so that later READY_TO_EXECUTE updates of the same
                // preparation do not start a second action upload; prepareMission clears it again.
                missionState.v2MissionActionUploadTriggered = true
                uploadV2Actions(0)
            }
            postAircraftCheck()
        }

        override fun onExecutionUpdate(event: WaypointV2MissionExecutionEvent) {
            mission?.let { wpGimbalManager.onWaypointV2MissionExecutionUpdate(it, event) }
            event.progress?.let { post(MissionWaypointUpdateEvent(it.targetWaypointIndex)) }
        }

        override fun onExecutionStart() {}

        override fun onExecutionFinish(error: DJIWaypointV2Error?) = onMissionFinished(error)
    }

    private val actionsListener = object : WaypointV2ActionListener {
        override fun onUploadUpdate(event: ActionUploadEvent) {
            missionState.v2ActionState = event.currentState
            event.error?.let { missionState.v2ActionError = it.description }
            postAircraftCheck()
        }

        override fun onExecutionStart(actionId: Int) {}

        override fun onExecutionFinish(actionId: Int, error: DJIWaypointV2Error?) {}
    }

    /**
     * Waits for the V1 mission to report the paused state; removed by removeExecutionListeners.
     */
    private val executionListener = stateListener(WaypointMissionState.EXECUTION_PAUSED) { FlightPlanPausedSuccessEvent() }

    /**
     * Waits for the V1 mission to execute again; removed by removeResumeListeners.
     */
    private val resumeListener = stateListener(WaypointMissionState.EXECUTING) { FlightPlanStartSuccessEvent() }

    /**
     * Posts a freshly built event on every execution update whose state matches. It keeps firing
     * until the listener is removed, which the callers do through removeExecutionListeners or
     * removeResumeListeners.
     */
    private fun stateListener(state: WaypointMissionState, event: () -> Any) = object : WaypointMissionOperatorListener {
        override fun onUploadUpdate(uploadEvent: WaypointMissionUploadEvent) {}

        override fun onExecutionUpdate(executionEvent: WaypointMissionExecutionEvent) {
            if (executionEvent.currentState == state) post(event())
        }

        override fun onExecutionStart() {}

        override fun onExecutionFinish(error: DJIError?) {}
    }

    /**
     * Shared finish handler for both mission versions. Example: an error arrives while
     * stopRequested is false, so the error is logged, stopRequested becomes true and a stop
     * success is posted. The stopped branch then runs, and no completion events are posted.
     */
    private fun onMissionFinished(error: DJIError?) {
        // Without a held mission, nothing happens: the camera util keeps running and stopRequested
        // is not reset.
        val finished = mission ?: return
        djiManager.stopCameraUtil()
        // A mission that ends with an error is handled like a stopped one, not a completed one.
        if (error != null && !stopRequested) {
            Log.e(tag, "Mission ended with error ${error.description}")
            stopRequested = true
            post(FlightPlanStopSuccessEvent())
        }
        if (stopRequested) {
            wpGimbalManager.onMissionStopped(finished)
        } else {
            wpGimbalManager.onMissionCompleted(finished)
            post(WaypointMissionCompleteEvent())
            post(MissionCompleteEvent())
        }
        // Cleared so the next run starts from the completed path unless a stop is requested again.
        stopRequested = false
    }

    //endregion

    //region Mission preparation and upload

    /**
     * Builds the current flight plan's mission and uploads it. Every change of the upload state is
     * posted as an AircraftCheckEvent for the pre-flight check.
     */
    fun prepareMission() {
        // Clears the results of any earlier preparation before the new ones are written.
        missionState.reset()
        missionState.useV2Mission = djiManager.isMatrice300Rtk()
        missionState.v2MissionActionUploadTriggered = false
        val level = djiManager.getGpsSignalLevel()
        // The comparison follows the enum's declaration order, so levels declared before LEVEL_3
        // count as too weak. NONE and a missing reading are rejected explicitly.
        missionState.gpsSignalError = if (level == null || level == GPSSignalLevel.NONE || level < GPSSignalLevel.LEVEL_3) {
            "Error: GPS signal is too weak"
        } else ""

        val current = flightPlansManager.getCurrentMission()
        mission = current
        // With nothing to fly or no flight controller, only the GPS result and the reset state are
        // reported, and no upload happens.
        if (current == null || !djiManager.hasFlightController) {
            postAircraftCheck()
            return
        }
        // The builders read the fail-safe behaviour, so it is fetched before the mission is built.
        djiManager.getConnectionFailSafeBehavior(object : CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior> {
            // The mission version is chosen only after the behaviour is stored, because both
            // builders receive missionState.
            override fun onSuccess(behavior: ConnectionFailSafeBehavior?) {
                missionState.failSafeBehavior = behavior
                if (missionState.useV2Mission) loadMissionV2(current) else loadMissionV1(current)
            }

            override fun onFailure(error: DJIError?) {
                // The failure is recorded in the error field of the version that would have been
                // flown, so the check shows it for the right mission type.
                if (missionState.useV2Mission) missionState.v2MissionError = error?.description
                else missionState.missionError = error?.description
                postAircraftCheck()
            }
        })
    }

    private fun loadMissionV1(current: Mission) {
        // A null build result or a missing operator stops the preparation with just an aircraft
        // check post; the builder may already have written its reason into missionState.
        val djiMission = missionBuilder.buildMission(current, missionState)
        val waypointOperator = operator
        if (djiMission == null || waypointOperator == null) {
            postAircraftCheck()
            return
        }
        // V1 loading reports its error synchronously, and the upload is attempted only when
        // loading succeeded.
        val error = waypointOperator.loadMission(djiMission)
        if (error != null) {
            missionState.missionError = error.description
            postAircraftCheck()
            return
        }
        // Removing the listener before adding it keeps a single registration when prepareMission
        // runs more than once.
        waypointOperator.removeListener(missionListener)
        waypointOperator.addListener(missionListener)
        retryUploadMissionV1(0)
    }

    private fun loadMissionV2(current: Mission) {
        val djiMission = missionV2Builder.buildMission(current, missionState)
        val waypointOperator = operatorV2
        if (djiMission == null || waypointOperator == null) {
            postAircraftCheck()
            return
        }
        // Built before loading, because missionV2Listener reads v2ActionUploadRequired when the
        // mission reaches READY_TO_EXECUTE; an empty list means no action upload.
        v2Actions = missionValuesConverter.buildActions(current)
        missionState.v2ActionUploadRequired = v2Actions.isNotEmpty()
        // V2 loading reports asynchronously, so the listeners are registered and the upload begins
        // only inside the success branch.
        waypointOperator.loadMission(djiMission) { error ->
            if (error != null) {
                missionState.v2MissionError = error.description
                postAircraftCheck()
            } else {
                waypointOperator.removeWaypointListener(missionV2Listener)
                waypointOperator.addWaypointEventListener(missionV2Listener)
                waypointOperator.removeActionListener(actionsListener)
                waypointOperator.addActionListener(actionsListener)
                retryUploadMissionV2(0)
            }
        }
    }

    fun retryUploadMissionV1(retryCount: Int) {
        // The first attempt is made with a count of 0. If the operator is unavailable, nothing is
        // uploaded and no event is posted.
        operator?.uploadMission(RetryUploadV1Callback<DJIError>(this, retryCount))
    }

    fun retryUploadMissionV2(retryCount: Int) {
        operatorV2?.uploadMission(RetryUploadV2Callback<DJIError>(this, retryCount))
    }

    fun uploadV2Actions(retryCount: Int) {
        // Sends the actions built in loadMissionV2; it is first called with 0 from
        // missionV2Listener.
        operatorV2?.uploadWaypointActions(v2Actions, ActionsUploadCallback<DJIError>(this, retryCount))
    }

    //endregion

    //region Mission control

    /**
     * Starts the uploaded mission. Success posts MissionStartEvent, failure an ErrorMessageHolder
     * with the reason.
     */
    fun startMission() {
        // Does nothing until prepareMission has stored a mission.
        val current = mission ?: return
        val onResult = { error: DJIError? ->
            if (error == null) {
                wpGimbalManager.onMissionStarted(current)
                // New photos of the mission are posted so their markers can be placed.
                djiManager.startCameraUtil()
                post(MissionStartEvent())
            } else {
                Log.e(tag, "Start mission error ${error.description}")
                post(ErrorMessageHolder(error.description))
            }
        }
        // Cleared before starting, so an error-free finish of this run is treated as a completion.
        stopRequested = false
        if (missionState.useV2Mission) operatorV2?.startMission { onResult(it) }
        else operator?.startMission { onResult(it) }
    }

    fun pauseMission() {
        if (missionState.useV2Mission) {
            // V2 reports the pause result directly through its callback.
            operatorV2?.pauseMission { error ->
                post(if (error == null) FlightPlanPausedSuccessEvent() else FlightPlanCantBePausedEvent())
            }
        } else {
            // The state listener is registered before pausing, so the EXECUTION_PAUSED update is
            // not missed. For V1, success is posted by that listener, while the callback only
            // posts failure.
            operator?.addListener(executionListener)
            operator?.pauseMission { error ->
                if (error != null) post(FlightPlanCantBePausedEvent())
            }
        }
    }

    fun resumeMission() {
        if (missionState.useV2Mission) {
            // Same pattern as pauseMission: the V2 callback posts both outcomes.
            operatorV2?.resumeMission { error ->
                post(if (error == null) FlightPlanStartSuccessEvent() else FlightPlanCantBeStartedEvent())
            }
        } else {
            // Success is posted by resumeListener when the state returns to EXECUTING, and the
            // callback only reports failure.
            operator?.addListener(resumeListener)
            operator?.resumeMission { error ->
                if (error != null) post(FlightPlanCantBeStartedEvent())
            }
        }
    }

    fun removeExecutionListeners() {
        operator?.removeListener(executionListener)
    }

    fun removeResumeListeners() {
        operator?.removeListener(resumeListener)
    }

    /**
     * Stops the mission, posts whether it stopped, then runs the action whatever the result.
     */
    fun stopMissionThen(action: () -> Unit) {
        // Set before the stop request, so a finish callback arriving during the stop is handled as
        // a stop. A failed stop clears it again, and the action runs in both cases.
        stopRequested = true
        val onResult = { error: DJIError? ->
            if (error == null) {
                post(FlightPlanStopSuccessEvent())
            } else {
                stopRequested = false
                post(FlightPlanCantStopEvent())
            }
            action()
        }
        if (missionState.useV2Mission) operatorV2?.stopMission { onResult(it) } else operator?.stopMission { onResult(it) }
    }

    fun startGoHome() {
        // A failure is only logged and no event is posted; with no flight controller, nothing
        // happens.
        djiManager.flightController?.startGoHome { error ->
            if (error != null) Log.e(tag, "Go home error ${error.description}")
        }
    }

    //endregion

    //region Pre-flight checks

    fun getMaxFlightHeight(callback: CommonCallbacks.CompletionCallbackWith<Int>) {
        // The callback is passed straight to the flight controller, so it is never invoked when no
        // flight controller is present; the same holds for the two getters below.
        djiManager.flightController?.getMaxFlightHeight(callback)
    }

    fun isMaxDistanceEnabled(callback: CommonCallbacks.CompletionCallbackWith<Boolean>) {
        djiManager.flightController?.getMaxFlightRadiusLimitationEnabled(callback)
    }

    fun getMaxFlightRadius(callback: CommonCallbacks.CompletionCallbackWith<Int>) {
        djiManager.flightController?.getMaxFlightRadius(callback)
    }

    /**
     * Switches the camera to photo mode and reads its storage once, then posts a CameraCheckEvent.
     * The other photo settings are left as the pilot set them, so they report no error.
     */
    fun checkCamera() {
        // The photo-setting errors are nulled separately after clearErrors, so this check never
        // reports them.
        cameraState.clearErrors()
        cameraState.photoAspectRatioError = null
        cameraState.exposureError = null
        cameraState.isoError = null
        cameraState.shutterSpeedError = null
        cameraState.whiteBalanceError = null
        val camera = djiManager.camera
        if (camera == null) {
            cameraState.cameraModeError = "Error: Camera is not connected"
            post(CameraCheckEvent(cameraState))
            return
        }
        // The storage callback is registered only after the mode change has answered, and the mode
        // error is kept whether or not storage is read.
        camera.setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO) { error ->
            cameraState.cameraModeError = error?.description
            camera.setStorageStateCallBack(object : StorageState.Callback {
                override fun onUpdate(state: StorageState) {
                    // Unregisters itself on the first update, so each check posts exactly one
                    // CameraCheckEvent.
                    camera.setStorageStateCallBack(null)
                    // Example: an inserted card with 0 captures left gives the full-card error and
                    // no warning. A missing card gives only the warning, because the capacity
                    // check requires an inserted card.
                    cameraState.checkSdCardInsertedError = if (state.isInserted) null else "Warning: No SD card inserted"
                    cameraState.sdCardCapCountError =
                        if (state.isInserted && state.availableCaptureCount == 0L) "Error: The SD card is full" else null
                    post(CameraCheckEvent(cameraState))
                }
            })
        }
    }

    /**
     * Compares each battery's charge with the aircraft's low battery warning threshold, then posts
     * a BatteryCheckEvent. The second battery counts only when the batteries are paired.
     */
    fun checkBattery() {
        batteryState.clearErrors()
        val flightController = djiManager.flightController
        if (flightController == null) {
            batteryState.firstDroneBatteryError = "Error: Battery is not connected"
            post(BatteryCheckEvent(batteryState))
            return
        }
        flightController.getLowBatteryWarningThreshold(object : CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(threshold: Int?) {
                // A missing threshold becomes 0, so only a charge of 0% or less is flagged, while
                // an unknown charge is still reported.
                val limit = threshold ?: 0
                val keys = KeyManager.getInstance()
                // Values are read from the key cache; a key without a value gives null, which
                // lowBatteryError reports as unknown.
                val first = keys?.getValue(BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT)) as Int?
                batteryState.firstDroneBatteryError = lowBatteryError(first, limit, "Battery")
                val pairing = keys?.getValue(BatteryKey.create(BatteryKey.PAIRING_STATE)) as PairingState?
                if (pairing == PairingState.PAIRED) {
                    // Index 1 addresses the second battery, and it is only read when pairing
                    // reports PAIRED.
                    val second = keys?.getValue(BatteryKey.create(BatteryKey.CHARGE_REMAINING_IN_PERCENT, 1)) as Int?
                    batteryState.secondDroneBatteryError = lowBatteryError(second, limit, "Battery 2")
                }
                // The controller's charge is compared with the aircraft's threshold. Without a
                // cached state, no controller error is written.
                val rc = keys?.getValue(RemoteControllerKey.create(RemoteControllerKey.BATTERY_STATE)) as BatteryState?
                rc?.let { batteryState.rcBatteryError = lowBatteryError(it.remainingChargeInPercent, limit, "Remote controller battery") }
                post(BatteryCheckEvent(batteryState))
            }

            override fun onFailure(error: DJIError?) {
                // A failure without a description falls back to the not-connected message on the
                // first battery.
                batteryState.firstDroneBatteryError = error?.description ?: "Error: Battery is not connected"
                post(BatteryCheckEvent(batteryState))
            }
        })
    }

    /**
     * Example: with a limit of 20, a charge of 20 gives "Error: Battery level is too low (20%)",
     * 21 gives null and a missing charge gives the unknown-level error.
     */
    private fun lowBatteryError(charge: Int?, limit: Int, name: String): String? = when {
        charge == null -> "Error: $name level is unknown"
        charge <= limit -> "Error: $name level is too low ($charge%)"
        else -> null
    }

    /**
     * Resets all three result holders at once, for example before a new check is shown.
     */
    fun resetStatuses() {
        missionState.reset()
        cameraState.clearErrors()
        batteryState.clearErrors()
    }

    fun disposeTasks() {
        // clear disposes the tracked subscriptions but leaves the container usable for new ones.
        disposables.clear()
    }

    //endregion
}
