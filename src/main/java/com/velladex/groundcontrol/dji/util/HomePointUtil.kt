/*
 * Posts the flight controller's home location and compass heading through DjiManager. start()
 * registers homeLocationListener for both the home location key and the use-current-location key,
 * adds a heading listener, and then calls refresh(). Each listener posts its new value if present
 * and then re-reads both heading and home location, so one change can produce three posts. stop()
 * removes both listeners.
 */
package com.velladex.groundcontrol.dji.util

import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.status.GeoPosition
import dji.common.model.LocationCoordinate2D
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class HomePointUtil(val djiManager: DjiManager) :
    StateUtilBase() {
    private val compassHeadingKey = FlightControllerKey.create(FlightControllerKey.COMPASS_HEADING)
    private val homeLocationKey = FlightControllerKey.create(FlightControllerKey.HOME_LOCATION)
    private val homeUsingAircraftLocationKey = FlightControllerKey.create(
        FlightControllerKey.HOME_LOCATION_USING_CURRENT_AIRCRAFT_LOCATION
    )

    /**
     * Registered for two keys in start(), so a change to either key triggers the same post and
     * re-read.
     */
    private val homeLocationListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            newValue?.let {
                val coord = it as LocationCoordinate2D
                djiManager.postHomeLocationEvent(GeoPosition(coord.latitude, coord.longitude))
            }
            syncCompassHeading()
            syncHomeLocation()
        }
    }

    private val compassHeadingListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            newValue?.let {
                // toInt truncates toward zero, so a heading of 123.9 posts 123 and -45.7 posts
                // -45.
                djiManager.postCompassHeadingEvent((newValue as Float).toInt())
            }
            syncCompassHeading()
            syncHomeLocation()
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(homeLocationKey, homeLocationListener)
        KeyManager.getInstance()?.addListener(homeUsingAircraftLocationKey, homeLocationListener)
        KeyManager.getInstance()?.addListener(compassHeadingKey, compassHeadingListener)
        refresh()
    }

    override fun stop() {
        // No key is passed, so this single call stands for both registrations of the shared
        // listener.
        KeyManager.getInstance()?.removeListener(homeLocationListener)
        KeyManager.getInstance()?.removeListener(compassHeadingListener)
    }

    override fun refresh() {
        syncCompassHeading()
        syncHomeLocation()
    }

    /**
     * Both listeners and refresh() call this together with syncHomeLocation, in this order.
     */
    private fun syncCompassHeading() {
        KeyManager.getInstance()?.getValue(compassHeadingKey)?.let {
            djiManager.postCompassHeadingEvent((it as Float).toInt())
        }
    }

    private fun syncHomeLocation() {
        KeyManager.getInstance()?.getValue(homeLocationKey)?.let {
            val coord = it as LocationCoordinate2D
            djiManager.postHomeLocationEvent(GeoPosition(coord.latitude, coord.longitude))
        }
    }
}
