/*
 * Reports the flight controller's GPS signal level and satellite count through DjiManager. start()
 * registers one listener per key and then calls refresh(), so current values are posted without
 * waiting for a change. stop() detaches both listeners. The listeners drop values of the wrong
 * type, while the refresh methods cast directly.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.flightcontroller.GPSSignalLevel
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class GpsSignalUtil(val djiManager: DjiManager) : StateUtilBase() {

    private val gpsSignalKey = FlightControllerKey.create(FlightControllerKey.GPS_SIGNAL_LEVEL)
    private val gpsSignalListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            // Uses the tag inherited from StateUtilBase, since this class does not override it.
            Log.d(tag, "Gps signal changed from $oldValue to $newValue")
            // A change without a GPSSignalLevel posts nothing.
            (newValue as? GPSSignalLevel)?.let { djiManager.postGpsSignalEvent(it) }
        }
    }

    private val satelliteCountKey = FlightControllerKey.create(FlightControllerKey.SATELLITE_COUNT)
    private val satelliteCountListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Satellite count changed fron $oldValue to $newValue")
            (newValue as? Int)?.let { djiManager.postSatelliteCountEvent(it) }
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(gpsSignalKey, gpsSignalListener)
        KeyManager.getInstance()?.addListener(satelliteCountKey, satelliteCountListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(gpsSignalListener)
        KeyManager.getInstance()?.removeListener(satelliteCountListener)
    }

    // Pull the current GPS signal level and satellite count once
    override fun refresh() {
        refreshGpsSignal()
        refreshSatelliteCount()
    }

    /**
     * Public, so callers can re-post just the signal level. Nothing is posted when KeyManager or
     * the value is null.
     */
    fun refreshGpsSignal() {
        KeyManager.getInstance()?.getValue(gpsSignalKey)?.let {
            djiManager.postGpsSignalEvent(it as GPSSignalLevel)
        }
    }

    /**
     * A null KeyManager or value posts nothing. A value that is not an Int fails the cast.
     */
    fun refreshSatelliteCount() {
        KeyManager.getInstance()?.getValue(satelliteCountKey)?.let {
            djiManager.postSatelliteCountEvent(it as Int)
        }
    }
}
