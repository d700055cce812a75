/*
 * Tracks the aircraft's latitude and longitude in one mutable GeoPosition and posts it through
 * DjiManager whenever either coordinate is read or changes. start() registers one listener per
 * coordinate key and then calls refresh() to pull the current values, and stop() detaches both
 * listeners. The listeners and refresh() all write to the same instance, so each post carries the
 * latest known value of both coordinates.
 */
package com.velladex.groundcontrol.dji.util

import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.status.GeoPosition
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class AircraftLocationUtil(val djiManager: DjiManager) :
    StateUtilBase() {
    /**
     * Starts at 0.0, 0.0, so a post made before a coordinate has been read carries zero for that
     * coordinate. The same instance is updated and passed to every post.
     */
    private val aircraftLocation = GeoPosition(0.0, 0.0)
    private val longitudeKey = FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LONGITUDE)
    private val latitudeKey = FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LATITUDE)

    private val longitudeListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            // A change to one coordinate posts a position that pairs it with the last known other
            // coordinate. The following refresh then re-reads both, so one change yields three
            // postAircraftPositionEvent calls.
            aircraftLocation.longitude = newValue as? Double ?: return
            djiManager.postAircraftPositionEvent(aircraftLocation)
            refresh()
        }
    }

    private val latitudeListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            aircraftLocation.latitude = newValue as? Double ?: return
            djiManager.postAircraftPositionEvent(aircraftLocation)
            refresh()
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(longitudeKey, longitudeListener)
        KeyManager.getInstance()?.addListener(latitudeKey, latitudeListener)
        refresh()
    }

    override fun stop() {
        // No key is passed here, so each listener is removed by its own reference.
        KeyManager.getInstance()?.removeListener(longitudeListener)
        KeyManager.getInstance()?.removeListener(latitudeListener)
    }

    /**
     * Reads latitude, then longitude, and posts after each one. A refresh with both values
     * available therefore posts twice.
     */
    override fun refresh() {
        syncLatitude()
        syncLongitude()
    }

    private fun syncLatitude() {
        KeyManager.getInstance()?.getValue(latitudeKey)?.let {
            // Unlike the listener's safe cast, a value that is not a Double fails this cast
            // instead of being skipped.
            aircraftLocation.latitude = it as Double
            djiManager.postAircraftPositionEvent(aircraftLocation)
        }
    }

    private fun syncLongitude() {
        KeyManager.getInstance()?.getValue(longitudeKey)?.let {
            aircraftLocation.longitude = it as Double
            djiManager.postAircraftPositionEvent(aircraftLocation)
        }
    }
}
