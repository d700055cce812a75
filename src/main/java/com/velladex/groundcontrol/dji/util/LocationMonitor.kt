/*
 * Pushes the aircraft's altitude and latitude/longitude to DjiManager, re-reading all three values
 * once at start and again whenever the altitude key changes.
 */
package com.velladex.groundcontrol.dji.util

import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.status.GeoPosition
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class LocationMonitor(private val djiManager: DjiManager) : StateUtilBase() {
    private var longitudeKey:FlightControllerKey = FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LONGITUDE)
    private var latitudeKey:FlightControllerKey = FlightControllerKey.create(FlightControllerKey.AIRCRAFT_LOCATION_LATITUDE)
    private var altitudeKey:FlightControllerKey = FlightControllerKey.create(FlightControllerKey.ALTITUDE)
    
    /**
     * Whatever value changed, every reading is fetched again, so one altitude update also
     * refreshes the position.
     */
    private var listener:KeyListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            refresh()
        }
    }
    
    override fun start() {
        // Only altitude is watched; a position change alone triggers nothing until altitude
        // changes or refresh is called.
        KeyManager.getInstance()?.addListener(altitudeKey, listener)
        
        refresh()
    }
    
    override fun stop() {
        KeyManager.getInstance()?.removeListener(listener)
    }
    
    override fun refresh() {
        val altitudeObj = KeyManager.getInstance()?.getValue(altitudeKey)
        // Altitude is posted on its own, independent of whether a position is available.
        if (altitudeObj != null) {
            djiManager.postAltitudeEvent(altitudeObj as Float)
        }
        
        val longitudeObj = KeyManager.getInstance()?.getValue(longitudeKey)
        val latitudeObj = KeyManager.getInstance()?.getValue(latitudeKey)
        
        // Both coordinates are required: with altitude present but longitude null, only the
        // altitude event goes out.
        if (longitudeObj == null || latitudeObj == null) return
        
        djiManager.postAircraftPositionEvent(GeoPosition((latitudeObj as Double), (longitudeObj as Double)))
    }
}
