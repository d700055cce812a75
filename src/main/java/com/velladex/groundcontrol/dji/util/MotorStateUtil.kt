/*
 * Forwards changes of the motors-on flag to DjiManager.motorsStateUpdated. Registration happens in
 * refresh(), which start() calls. No current value is read, so nothing is reported until the flag
 * changes. stop() removes the listener.
 */
package com.velladex.groundcontrol.dji.util

import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class MotorStateUtil(val djiManager: DjiManager) : StateUtilBase() {

    private val motorOnKey = FlightControllerKey.create(FlightControllerKey.ARE_MOTOR_ON)

    private val motorStateListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            val value = newValue as? Boolean ?: return
            // Only a Boolean that differs from the old value is reported.
            if (newValue != oldValue) {
                djiManager.motorsStateUpdated(value)
            }
        }
    }

    override fun start() {
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(motorStateListener)
    }

    override fun refresh() {
        KeyManager.getInstance()?.addListener(motorOnKey, motorStateListener)
    }
}
