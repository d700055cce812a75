package com.velladex.groundcontrol.ui.view.tracking

import android.graphics.RectF

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.ActiveTrackConfidenceLowEvent
import com.velladex.groundcontrol.dji.ActiveTrackStopEvent
import com.velladex.groundcontrol.dji.CannotConfirmEvent
import com.velladex.groundcontrol.dji.ConfirmActiveTrackEvent
import com.velladex.groundcontrol.dji.DjiCameraModes
import com.velladex.groundcontrol.dji.RectHolder
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.preferences.entity.FlyMode

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class TrackingPresenter {
    init {
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var sharedPreferencesModule: AppPreferences

    @Inject
    lateinit var djiCameraModes: DjiCameraModes

    /**
     * Only these three fly modes allow tracking, each behind its own preference. Every other mode
     * returns false.
     */
    fun isTrackingEnabled(): Boolean {

        return when (sharedPreferencesModule.selectedManualFlightMode){
            //if a flight type allows tracking include it below
            FlyMode.SPOTLIGHT_MODE -> sharedPreferencesModule.isSpotlightEnabled
            FlyMode.SPOTLIGHT_PRO_MODE ->sharedPreferencesModule.isSpotlightProEnabled
            FlyMode.TRACE_MODE -> sharedPreferencesModule.isBackupTrace

            //dont show tracking in the other modes
            else -> false
        }
    }

    private var view: TrackingView? = null

    /**
     * Registers before the view is stored. An event arriving in between is dropped by the
     * null-safe calls below.
     */
    fun attachView(view: TrackingView) {
        djiCameraModes.djiManager.getEventBusInstance().register(this)
        this.view = view
    }

    fun sendRectangle(displayRectangle: RectF) {
        djiCameraModes.startTrackingRect(displayRectangle)
    }

    /**
     * Unregisters first so no handler reaches the view after it is cleared.
     */
    fun detachView() {
        djiCameraModes.djiManager.getEventBusInstance().unregister(this)
        this.view = null
    }

    /**
     * Handlers run on the posting thread and do nothing while no view is attached.
     */
    @Subscribe
    fun lowConfidenceEvent(lowActiveTrackConfidenceLowEvent: ActiveTrackConfidenceLowEvent) {
        this.view?.showLowConfidence()
    }

    @Subscribe
    fun onCannotConfirmEvent(cannotConfirmEvent: CannotConfirmEvent) {
        this.view?.showCannotConfirm()
    }

    @Subscribe
    fun onConfirmActiveTrack(confirmActiveTrackEvent: ConfirmActiveTrackEvent) {
        this.view?.confirmTrack()
    }

    @Subscribe
    fun onStopActiveTrack(activeTrackStopTrackingEvent: ActiveTrackStopEvent) {
        this.view?.clearTrack()
    }

    @Subscribe
    fun onRectangleChange(activeTrackRectangle: RectHolder) {
        view?.showRectangle(activeTrackRectangle.rectangle)
    }
}
