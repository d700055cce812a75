/*
 * Shows either a compass or a map over the drone video, swapping between the two when either is
 * tapped, and passes map events from two event buses to helpers inherited from the base fragment.
 * setupViews wires the taps and sets the starting state. registerEvents and unregisterEvents add
 * and remove this fragment as a subscriber on both buses as a pair.
 */
package com.velladex.groundcontrol.ui.fragment.map

import android.os.Bundle
import android.view.View
import com.velladex.groundcontrol.dji.AddPoiMarkerEvent
import com.velladex.groundcontrol.dji.CleanFlightRouteEvent
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.dji.RemovePoiMarkerEvent
import com.velladex.groundcontrol.dji.SwitchMapWithVideoViewEvent
import org.greenrobot.eventbus.Subscribe

class AppDroneVideoAndMapWidgetFragment : BaseDroneVideoAndMapWidgetFragment() {

    /**
     * Hides the map at start. Tapping the show-compass button hides the map, its action buttons,
     * the location text, the clear button and the button itself, so only the compass stays
     * visible.
     */
    private fun initVideoToggle() {
        mapWidget.visibility = View.GONE
        mapWidgetShowCompass.setOnClickListener {
            compassWidget.visibility = View.VISIBLE
            clearMap.visibility = View.GONE
            locationView.visibility = View.GONE
            mapWidgetActionButtons.visibility = View.GONE
            mapWidgetShowCompass.visibility = View.GONE
            mapWidget.visibility = View.GONE
        }
    }

    /**
     * Works in reverse of initVideoToggle. Tapping the compass shows the map and the show-compass
     * button while the other widgets stay hidden, so the two handlers flip between the same two
     * states.
     */
    private fun initMapToggle() {
        compassWidget.visibility = View.VISIBLE
        compassWidget.setOnClickListener {
            compassWidget.visibility = View.GONE
            clearMap.visibility = View.GONE
            locationView.visibility = View.GONE
            mapWidgetActionButtons.visibility = View.GONE
            mapWidget.visibility = View.VISIBLE
            mapWidgetShowCompass.visibility = View.VISIBLE
        }
    }

    /**
     * Base setup runs first so the widgets exist. initVideoToggle runs before initMapToggle, so
     * the fragment opens with the map hidden and the compass visible.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        initVideoToggle()
        initMapToggle()
    }

    override fun registerEvents() {
        uiEventBus.subscribe(this)
        djiManager.getEventBusInstance().register(this)
    }

    /**
     * Removes the subscriptions in the reverse order of registerEvents.
     */
    override fun unregisterEvents() {
        djiManager.getEventBusInstance().unregister(this)
        uiEventBus.unsubscribe(this)
    }

    /**
     * Each handler only calls a base-class helper. The greenrobot bus finds these annotated
     * methods once register(this) has run.
     */
    @Subscribe
    override fun onAddPoiMarkerEvent(event: AddPoiMarkerEvent) {
        addPoiMarker(event.location)
    }

    @Subscribe
    override fun onCleanFlightRouteEvent(cleanFlightRouteEvent: CleanFlightRouteEvent) {
        clickClearMapButton()
    }

    @Subscribe
    override fun onDroneLocationChangeEvent(droneLocation: DronePositionHolder) {
        updateLocationText(droneLocation.dronePosition)
    }

    @Subscribe
    override fun onRemovePoiMarkerEvent(event: RemovePoiMarkerEvent) {
        removeMarker()
    }

    @Subscribe
    override fun onSwitchMapWithVideoViewEvent(switchMapWithVideoViewEvent: SwitchMapWithVideoViewEvent) {
        handleSwitchMapWithVideoView()
    }
}
