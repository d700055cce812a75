/*
 * Sends the remote controller's remaining battery percentage to djiManager whenever the key
 * listener reports a change, and once more whenever refresh reads the current value. start
 * registers the listener and then reads the value right away, so a level is posted before any
 * change arrives. stop removes the listener, and a null value posts nothing.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.remotecontroller.BatteryState
import dji.keysdk.KeyManager
import dji.keysdk.RemoteControllerKey
import dji.keysdk.callback.KeyListener

class RcBatteryMonitor(val djiManager: DjiManager): StateUtilBase() {

    private val batteryStateKey = RemoteControllerKey.create(RemoteControllerKey.BATTERY_STATE)

    private val batteryListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Rc battery changed from $oldValue to $newValue")
            newValue?.let {
                it as BatteryState
                djiManager.postRcBatteryEvent(it.remainingChargeInPercent)
            }
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(batteryStateKey, batteryListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(batteryListener)
    }

    override fun refresh() {
        readBatteryLevel()
    }

    fun readBatteryLevel() {
        // The value is null when KeyManager has no instance or no battery state for the key yet;
        // in that case no event is posted.
        val value = KeyManager.getInstance()?.getValue(batteryStateKey)
        value?.let {
            it as BatteryState
            djiManager.postRcBatteryEvent(it.remainingChargeInPercent)
        }
    }

}
