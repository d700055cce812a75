/*
 * Drives DJI ActiveTrack and tripod mode, and reports progress by posting events on the bus from
 * DjiManager. startTrackingRect builds a mission from a screen rectangle and the saved fly mode,
 * registers the state listener, and starts tracking. A failed start is retried every 100 ms while
 * isTrackingStartWanted stays true. After a successful start, TRACE mode gets its retreat setting
 * applied, which is also retried on error. stopActiveTrackMission clears the flag and calls
 * stopTracking repeatedly until the operator reports IDLE.
 */
package com.velladex.groundcontrol.dji

import android.graphics.RectF

import com.velladex.groundcontrol.R

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.preferences.entity.FlyMode
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.common.error.DJIError
import dji.common.mission.activetrack.ActiveTrackMission
import dji.common.mission.activetrack.ActiveTrackMode
import dji.common.mission.activetrack.ActiveTrackState
import dji.common.mission.activetrack.ActiveTrackTargetState
import dji.common.util.CommonCallbacks
import dji.sdk.sdkmanager.DJISDKManager

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0

class DjiCameraModes {
    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var sharedPreferencesModule: AppPreferences

    /**
     * Set by startTrackingRect and cleared by stopActiveTrackMission; TrackingStartRetry checks
     * it, so a stop cancels any pending start retries.
     */
    private var isTrackingStartWanted = false

    init {
        // The injected fields are filled from the application graph here, so that graph must exist
        // before construction.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Only these four modes map to an ActiveTrack mode; any other saved mode yields null, and that
     * null is assigned to the mission's mode.
     */
    private fun toActiveTrackMode(mode: FlyMode): ActiveTrackMode? {
        return when (mode) {
            FlyMode.SPOTLIGHT_MODE -> ActiveTrackMode.SPOTLIGHT
            FlyMode.SPOTLIGHT_PRO_MODE -> ActiveTrackMode.SPOTLIGHT_PRO
            FlyMode.PROFILE_MODE -> ActiveTrackMode.PROFILE
            FlyMode.TRACE_MODE -> ActiveTrackMode.TRACE
            else -> null
        }
    }

    private fun startMission(mission: ActiveTrackMission) {
        // If the aircraft, controller or state is null, this check is skipped and tracking is
        // still attempted; only a known not-flying state posts IsNotFlyingEvent and aborts.
        djiManager.aircraft?.flightController?.state?.let {
            if (!it.isFlying) {
                djiManager.getEventBusInstance().post(IsNotFlyingEvent(R.string.is_not_flying))
                return
            }
        }

        startTrackingWithCallback(mission) {
            traceSetRetreatEnabled()
        }
    }

    fun startTrackingRect(rectF: RectF) {
        val mission = ActiveTrackMission().apply {
            targetRect = rectF
            // When no manual mode is saved, the mission keeps its default mode.
            sharedPreferencesModule.selectedManualFlightMode?.let {
                mode = toActiveTrackMode(it)
            }
        }

        registerTrackingListener()
        isTrackingStartWanted = true
        startMission(mission)
    }

    fun registerTrackingListener() {
        // Clearing first stops repeated starts from stacking duplicate listeners, but it also
        // drops any other listener on this operator.
        DJISDKManager.getInstance().missionControl.activeTrackOperator.removeAllListeners()
        DJISDKManager.getInstance().missionControl.activeTrackOperator.addListener { event ->
            if (event?.currentState == ActiveTrackState.AIRCRAFT_FOLLOWING ||
                    event?.currentState == ActiveTrackState.ONLY_CAMERA_FOLLOWING) {
                djiManager.getEventBusInstance().post(TargetFollowingEvent())
            }

            // Any update that carries a target rectangle is forwarded, regardless of which state
            // branch below matches.
            val rectF = event?.trackingState?.targetRect
            if (rectF != null) {
                djiManager.getEventBusInstance().post(RectHolder(rectF))
            }

            when (event?.trackingState?.state) {
                ActiveTrackTargetState.WAITING_FOR_CONFIRMATION -> djiManager.getEventBusInstance().post(ActiveTrackStateStatusEvent(R.string.tap_for_confirmation))
                ActiveTrackTargetState.CANNOT_CONFIRM -> djiManager.getEventBusInstance().post(ActiveTrackCannotConfirmEvent(R.string.cannot_confitm))
                ActiveTrackTargetState.TRACKING_WITH_HIGH_CONFIDENCE -> djiManager.getEventBusInstance().post(ActiveTrackStateStatusEvent(R.string.confidence_high))
                // Low confidence posts both a status text and a separate
                // ActiveTrackConfidenceLowEvent.
                ActiveTrackTargetState.TRACKING_WITH_LOW_CONFIDENCE -> {
                    djiManager.getEventBusInstance().post(ActiveTrackStateStatusEvent(R.string.confidence_low))
                    djiManager.getEventBusInstance().post(ActiveTrackConfidenceLowEvent())
                }
                ActiveTrackTargetState.UNKNOWN -> djiManager.getEventBusInstance().post(ActiveTrackStateStatusEvent(R.string.unknow))
                else -> {}
            }
        }
    }

    fun onCreate() {

    }

    fun onStart() {

    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onStop() {

    }

    fun onDestroy() {

    }

    fun setTripodMode(enabled: Boolean) {
        if (djiManager.hasFlightController) {
            // The !! relies on hasFlightController being true only when aircraft is set; an error
            // retries with the same value after 100 ms, with no limit.
            djiManager.aircraft!!.flightController.setTripodModeEnabled(enabled, TripodModeCallback<DJIError>(enabled))
        }
    }

    fun stopActiveTrackMission() {
        isTrackingStartWanted = false
        // The flag is cleared before the connection check, so pending start retries stop even
        // while disconnected.
        if (!djiManager.isConnected()) return
        // Only an error-free result with the operator in IDLE counts as stopped; otherwise this
        // method runs again after 100 ms on the main thread, until the stop succeeds or the
        // connection drops.
        DJISDKManager.getInstance().missionControl.activeTrackOperator.stopTracking { error ->
            if (error == null
                    && DJISDKManager.getInstance().missionControl.activeTrackOperator.currentState == ActiveTrackState.IDLE
                    && DJISDKManager.getInstance().missionControl.activeTrackOperator.currentState != ActiveTrackState.DETECTING_HUMAN) {
                djiManager.getEventBusInstance().post(ActiveTrackStopEvent())
            } else {
                // Try again shortly until the operator reports it has stopped
                Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::stopActiveTrackMission)
            }
        }
    }

    private fun startTrackingWithCallback(mission: ActiveTrackMission, onSuccess: () -> Unit) {
        // These early returns schedule no retry, so an abandoned start needs a new
        // startTrackingRect call.
        if (!djiManager.isConnected()) return
        if (DJISDKManager.getInstance().missionControl == null) return
        DJISDKManager.getInstance().missionControl.activeTrackOperator.startTracking(mission, TrackingStartCallback<DJIError>(mission, onSuccess))
    }

    private fun traceSetRetreatEnabled() {
        // Retreat applies only in TRACE mode; its value comes from isBackupTrace, and any error
        // retries this method after 100 ms.
        if (sharedPreferencesModule.selectedManualFlightMode !== FlyMode.TRACE_MODE) {
            return
        }
        DJISDKManager.getInstance().missionControl.activeTrackOperator.setRetreatEnabled(
                sharedPreferencesModule.isBackupTrace, { djiError ->
            if (djiError != null) {
                Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::traceSetRetreatEnabled)
            }
        })
    }

    /**
     * On error, posts TrackingStartErrorEvent and schedules a retry of the same mission and
     * onSuccess 100 ms later, gated by isTrackingStartWanted; on success, runs onSuccess.
     */
    private inner class TrackingStartCallback<T : DJIError>(private val mission: ActiveTrackMission, private val onSuccess: () -> Unit) : CommonCallbacks.CompletionCallback<T> {
        override fun onResult(djiError: T?) {
            if (djiError != null) {
                djiManager.getEventBusInstance().post(TrackingStartErrorEvent(R.string.not_feature_to_lock))
                Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(TrackingStartRetry())
            } else {
                onSuccess.invoke()
            }
        }

        private inner class TrackingStartRetry : Action0 {
            override fun call() {
                if (isTrackingStartWanted) startTrackingWithCallback(mission, onSuccess)
            }
        }
    }

    /**
     * Any error reapplies the same enabled value through setTripodMode after 100 ms; success
     * triggers nothing further.
     */
    private inner class TripodModeCallback<T : DJIError>(private val enabled: Boolean) : CommonCallbacks.CompletionCallback<T> {
        override fun onResult(djiError: T?) {
            if (djiError != null) {
                Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(TripodModeRetry())
            }
        }

        private inner class TripodModeRetry : Action0 {
            override fun call() {
                setTripodMode(enabled)
            }
        }
    }
}
