/*
 * Feeds the DJI manager's velocity events from the flight controller's VELOCITY_X, VELOCITY_Y and
 * VELOCITY_Z keys, pairing each key with a listener for changes and a read function for the cached
 * value. start() registers the three listeners and then calls refresh() so current values are
 * posted at once, and stop() removes the same listener instances. Z is posted as an absolute value
 * on both paths, while X and Y keep their sign.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener
import kotlin.math.abs

/**
 * Posts X velocity to postVelocityXEvent, Y to postVelocityYEvent and Z to postVelocityZEvent. The same
 * mapping is used by the key listeners and by the reads in refresh().
 */
class VelocityMonitor(val djiManager: DjiManager) : StateUtilBase() {

    private val velocityXKey = FlightControllerKey.create(FlightControllerKey.VELOCITY_X)
    private val velocityXListener = object : KeyListener {

        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Velocity X changed from $oldValue to $newValue")
            (newValue as? Float)?.let { djiManager.postVelocityXEvent(it) }
        }

    }

    private val velocityYKey = FlightControllerKey.create(FlightControllerKey.VELOCITY_Y)
    private val velocityYListener = object : KeyListener {

        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Velocity Y changed from $oldValue to $newValue")
            (newValue as? Float)?.let { djiManager.postVelocityYEvent(it) }
        }

    }

    private val velocityZKey = FlightControllerKey.create(FlightControllerKey.VELOCITY_Z)
    private val velocityZListener = object : KeyListener {

        // abs drops the sign of Z, so -1.5 and 1.5 both post 1.5. A null or non-Float value fails
        // the as? Float cast and is ignored.
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag,"Velocity Z changed from $oldValue to $newValue")
            (newValue as? Float)?.let { djiManager.postVelocityZEvent(abs(it)) }
        }

    }

    override fun start() {
        KeyManager.getInstance()?.addListener(velocityXKey, velocityXListener)
        KeyManager.getInstance()?.addListener(velocityYKey, velocityYListener)
        KeyManager.getInstance()?.addListener(velocityZKey, velocityZListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(velocityXListener)
        KeyManager.getInstance()?.removeListener(velocityYListener)
        KeyManager.getInstance()?.removeListener(velocityZListener)
    }

    override fun refresh() {
        readVelocityX()
        readVelocityY()
        readVelocityZ()
    }

    /**
     * A null cached value posts nothing, and a non-Float value makes the as Float cast throw
     * instead of being skipped.
     */
    fun readVelocityX() {
        KeyManager.getInstance()?.getValue(velocityXKey)?.let { it ->
            djiManager.postVelocityXEvent(it as Float)
        }
    }

    fun readVelocityY() {
        KeyManager.getInstance()?.getValue(velocityYKey)?.let { it ->
            djiManager.postVelocityYEvent(it as Float)
        }
    }

    fun readVelocityZ() {
        KeyManager.getInstance()?.getValue(velocityZKey)?.let { it ->
            djiManager.postVelocityZEvent(abs(it as Float))
        }
    }
}
