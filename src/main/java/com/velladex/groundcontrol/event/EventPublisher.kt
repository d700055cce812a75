/*
 * Wraps a private greenrobot EventBus so callers post typed events through one method per event
 * and register receivers with subscribe and unsubscribe. Each post method builds a fresh event
 * object from its arguments and hands it to the bus. The bus delivers it to every registered
 * subscriber method whose parameter type matches that event class. The bus is created per instance
 * rather than taken from EventBus.getDefault(), so only objects subscribed through the same
 * EventPublisher instance receive its posts, and publishers and receivers must share that
 * instance. A receiver has to be subscribed before a post to see it, because plain post() keeps no
 * event for later subscribers.
 */
package com.velladex.groundcontrol.event

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.dji.CancelPoiMissionEvent
import com.velladex.groundcontrol.dji.PanelOpenedEvent
import com.velladex.groundcontrol.dji.CancelPoleMissionEvent
import com.velladex.groundcontrol.dji.PanelSlideEvent
import com.velladex.groundcontrol.dji.CloseThermalSettingsPanelEvent
import com.velladex.groundcontrol.dji.ValueHolder
import com.velladex.groundcontrol.dji.HomeSetEvent
import com.velladex.groundcontrol.dji.ErrorHolder
import com.velladex.groundcontrol.dji.CurrentMediaFileChangeEvent
import com.velladex.groundcontrol.dji.MediaRefreshEvent
import com.velladex.groundcontrol.dji.GotPreviewEvent
import com.velladex.groundcontrol.dji.GotThumbnailEvent
import com.velladex.groundcontrol.dji.RemovePoiMarkerEvent
import com.velladex.groundcontrol.dji.DownloadButtonClickEvent
import com.velladex.groundcontrol.dji.SiteListUpdateEvent
import com.velladex.groundcontrol.dji.AccessoriesUpdateEvent
import com.velladex.groundcontrol.dji.UploadPathEvent
import com.velladex.groundcontrol.dji.SwitchMapModeEvent
import com.velladex.groundcontrol.dji.DeleteButtonClickEvent
import com.velladex.groundcontrol.dji.MapIdleEvent
import com.velladex.groundcontrol.dji.SwitchVisibilityCurrentLocationEvent
import com.velladex.groundcontrol.dji.UpdateDraggingViewEvent
import com.velladex.groundcontrol.dji.UpdateFlightPlansMarkersEvent
import com.velladex.groundcontrol.dji.MissionsUpdatedEvent
import com.velladex.groundcontrol.dji.MoveToCurrentLocationEvent
import com.velladex.groundcontrol.dji.UpdateTabsEvent
import com.velladex.groundcontrol.dji.AddPoiMarkerEvent
import com.velladex.groundcontrol.dji.FileNameEvent
import com.velladex.groundcontrol.dji.NoticeEvent
import com.velladex.groundcontrol.dji.NoteTypeUpdatedEvent
import com.velladex.groundcontrol.dji.EmptyMarkerTwo
import com.velladex.groundcontrol.dji.EmptyMarkerFour
import com.velladex.groundcontrol.dji.PanelClosedEvent

import dji.sdk.media.MediaFile

import org.greenrobot.eventbus.EventBus

class EventPublisher {
    /**
     * This bus belongs to this instance alone, so its registrations are separate from the
     * process-wide default bus and from any other EventPublisher.
     */
    private val eventBus = EventBus()

    fun postSwitchVisibilityCurrentLocation() {
        eventBus.post(SwitchVisibilityCurrentLocationEvent())
    }

    /**
     * The flag travels inside the event for subscribers to read, so posting false still delivers
     * an event.
     */
    fun postUpdateFlightPlansMarkers(isEnabled: Boolean) {
        eventBus.post(UpdateFlightPlansMarkersEvent(isEnabled))
    }

    fun subscribe(any: Any) {
        if (!eventBus.isRegistered(any)) {
            eventBus.register(any)
        }
    }

    /**
     * This is guarded the same way, so unsubscribing an object that was never subscribed, or
     * unsubscribing it twice, does nothing.
     */
    fun unsubscribe(any: Any) {
        if (eventBus.isRegistered(any)) {
            eventBus.unregister(any)
        }
    }

    fun postUpdateDraggingView() {
        eventBus.post(UpdateDraggingViewEvent())
    }

    fun postUpdateTabs() {
        eventBus.post(UpdateTabsEvent())
    }

    /**
     * Null text is posted as is, so subscribers to AccessoriesUpdateEvent must accept a null value.
     */
    fun postAccessoriesUpdate(text: String?) {
        eventBus.post(AccessoriesUpdateEvent(text))
    }

    fun postAddPoiMarker(location: LatLng) {
        eventBus.post(AddPoiMarkerEvent(location))
    }

    fun postCancelPoiMission() {
        eventBus.post(CancelPoiMissionEvent())
    }

    fun postCancelPoleMission() {
        eventBus.post(CancelPoleMissionEvent())
    }

    fun postHomeSet() {
        eventBus.post(HomeSetEvent())
    }

    /**
     * A null file is delivered as is, so subscribers must handle a missing file.
     */
    fun postCurrentMediaFileChange(file: MediaFile?) {
        eventBus.post(CurrentMediaFileChangeEvent(file))
    }

    fun postMediaRefresh() {
        eventBus.post(MediaRefreshEvent())
    }

    fun postDownloadButtonClick() {
        eventBus.post(DownloadButtonClickEvent())
    }

    fun postFileName(name: String?) {
        eventBus.post(FileNameEvent(name))
    }

    /**
     * The file is required while the details may be null, and both go in one event so subscribers
     * receive them together.
     */
    fun postGotPreview(file: MediaFile, details: String?) {
        eventBus.post(GotPreviewEvent(file, details))
    }

    fun postGotThumbnail(file: MediaFile, details: String?) {
        eventBus.post(GotThumbnailEvent(file, details))
    }

    fun postUploadPath(path: String?) {
        eventBus.post(UploadPathEvent(path))
    }

    fun postMapIdle(location: LatLng) {
        eventBus.post(MapIdleEvent(location))
    }

    fun postMissionsUpdated() {
        eventBus.post(MissionsUpdatedEvent())
    }

    fun postMoveToCurrentLocation() {
        eventBus.post(MoveToCurrentLocationEvent())
    }

    fun postNotice(message: String?) {
        eventBus.post(NoticeEvent(message))
    }

    fun postNoteTypeUpdated(message: String?) {
        eventBus.post(NoteTypeUpdatedEvent(message))
    }

    /**
     * Delivery is by event class, so this reaches only subscriber methods that take
     * EmptyMarkerTwo, and the event carries no data.
     */
    fun postOpenCsvFilePicker() {
        eventBus.post(EmptyMarkerTwo())
    }

    /**
     * Routing is by the EmptyMarkerFour class in the same way, with no payload.
     */
    fun postOpenKmlFilePicker() {
        eventBus.post(EmptyMarkerFour())
    }

    fun postPanelClosed() {
        eventBus.post(PanelClosedEvent())
    }

    fun postPanelOpened() {
        eventBus.post(PanelOpenedEvent())
    }

    fun postPanelSlide() {
        eventBus.post(PanelSlideEvent())
    }

    fun postCloseThermalSettingsPanel() {
        eventBus.post(CloseThermalSettingsPanelEvent())
    }

    /**
     * The title reaches any subscriber method that takes ValueHolder, and nothing in the event
     * marks the value as a title.
     */
    fun postTitle(title: String?) {
        eventBus.post(ValueHolder(title))
    }

    /**
     * Errors travel as ErrorHolder, apart from the notice and synchronization events.
     */
    fun postErrorReport(error: String) {
        eventBus.post(ErrorHolder(error))
    }

    fun postRemovePoiMarker() {
        eventBus.post(RemovePoiMarkerEvent())
    }

    fun postSiteListUpdate() {
        eventBus.post(SiteListUpdateEvent())
    }

    fun postSwitchMapMode() {
        eventBus.post(SwitchMapModeEvent())
    }

    fun postDeleteButtonClick() {
        eventBus.post(DeleteButtonClickEvent())
    }
}
