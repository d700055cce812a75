package com.velladex.groundcontrol.event

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.dji.StartMissionEvent
import com.velladex.groundcontrol.dji.ResetEvent
import com.velladex.groundcontrol.dji.StopMissionEvent
import com.velladex.groundcontrol.dji.CloseEvent
import com.velladex.groundcontrol.dji.ValueHolder
import com.velladex.groundcontrol.dji.HomeSetEvent
import com.velladex.groundcontrol.dji.ErrorHolder
import com.velladex.groundcontrol.dji.MediaSelectedEvent
import com.velladex.groundcontrol.dji.MediaRefreshEvent
import com.velladex.groundcontrol.dji.MediaDownloadedEvent
import com.velladex.groundcontrol.dji.MediaDeletedEvent
import com.velladex.groundcontrol.dji.RefreshEvent
import com.velladex.groundcontrol.dji.DownloadStartedEvent
import com.velladex.groundcontrol.dji.ConfirmEvent
import com.velladex.groundcontrol.dji.StatusTextEvent
import com.velladex.groundcontrol.dji.UploadPathEvent
import com.velladex.groundcontrol.dji.DismissEvent
import com.velladex.groundcontrol.dji.WaypointAddedEvent
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.CameraReadyEvent
import com.velladex.groundcontrol.dji.RecordingChangedEvent
import com.velladex.groundcontrol.dji.RetryRequestedEvent
import com.velladex.groundcontrol.dji.AbortEvent
import com.velladex.groundcontrol.dji.LandingRequestedEvent
import com.velladex.groundcontrol.dji.LocationUpdatedEvent
import com.velladex.groundcontrol.dji.FileNameEvent
import com.velladex.groundcontrol.dji.NoticeEvent
import com.velladex.groundcontrol.dji.PauseEvent
import com.velladex.groundcontrol.dji.ResumeEvent
import com.velladex.groundcontrol.dji.SyncEvent

import dji.sdk.media.MediaFile

import org.greenrobot.eventbus.EventBus

/**
 * Uses its own EventBus instance, not EventBus.getDefault(), so only objects registered through
 * this publisher receive these events. Subscribers on the default bus never see them.
 */
class EventPublisher {
    private val eventBus = EventBus()

    fun postDroneConnected() {
        eventBus.post(DroneConnectedEvent())
    }

    fun postRecordingChanged(value: Boolean) {
        eventBus.post(RecordingChangedEvent(value))
    }

    fun subscribe(any: Any) {
        if (!eventBus.isRegistered(any)) {
            eventBus.register(any)
        }
    }

    /**
     * Unsubscribing an object that was never registered does nothing.
     */
    fun unsubscribe(any: Any) {
        if (eventBus.isRegistered(any)) {
            eventBus.unregister(any)
        }
    }

    fun postCameraReady() {
        eventBus.post(CameraReadyEvent())
    }

    fun postLandingRequested() {
        eventBus.post(LandingRequestedEvent())
    }

    /**
     * Null text is posted as is, so subscribers to StatusTextEvent must accept a null value.
     */
    fun postStatusText(text: String?) {
        eventBus.post(StatusTextEvent(text))
    }

    fun postLocationUpdated(location: LatLng) {
        eventBus.post(LocationUpdatedEvent(location))
    }

    fun postStartMission() {
        eventBus.post(StartMissionEvent())
    }

    fun postStopMission() {
        eventBus.post(StopMissionEvent())
    }

    fun postHomeSet() {
        eventBus.post(HomeSetEvent())
    }

    fun postMediaSelected(file: MediaFile?) {
        eventBus.post(MediaSelectedEvent(file))
    }

    fun postMediaRefresh() {
        eventBus.post(MediaRefreshEvent())
    }

    fun postDownloadStarted() {
        eventBus.post(DownloadStartedEvent())
    }

    fun postFileName(name: String?) {
        eventBus.post(FileNameEvent(name))
    }

    fun postMediaDownloaded(file: MediaFile, filePath: String?) {
        eventBus.post(MediaDownloadedEvent(file, filePath))
    }

    fun postMediaDeleted(file: MediaFile, reason: String?) {
        eventBus.post(MediaDeletedEvent(file, reason))
    }

    fun postUploadPath(path: String?) {
        eventBus.post(UploadPathEvent(path))
    }

    fun postWaypointAdded(location: LatLng) {
        eventBus.post(WaypointAddedEvent(location))
    }

    fun postRetryRequested() {
        eventBus.post(RetryRequestedEvent())
    }

    fun postAbort() {
        eventBus.post(AbortEvent())
    }

    fun postNotice(message: String?) {
        eventBus.post(NoticeEvent(message))
    }

    fun postPause() {
        eventBus.post(PauseEvent())
    }

    fun postResume() {
        eventBus.post(ResumeEvent())
    }

    fun postSync() {
        eventBus.post(SyncEvent())
    }

    fun postReset() {
        eventBus.post(ResetEvent())
    }

    fun postClose() {
        eventBus.post(CloseEvent())
    }

    /**
     * EventBus dispatches by event type, so every subscriber to ValueHolder receives titles,
     * whatever else it posts through ValueHolder.
     */
    fun postTitle(title: String?) {
        eventBus.post(ValueHolder(title))
    }

    /**
     * Errors travel as ErrorHolder, apart from the notice and status events.
     */
    fun postErrorReport(error: String) {
        eventBus.post(ErrorHolder(error))
    }

    fun postRefresh() {
        eventBus.post(RefreshEvent())
    }

    fun postConfirm() {
        eventBus.post(ConfirmEvent())
    }

    fun postDismiss() {
        eventBus.post(DismissEvent())
    }
}
