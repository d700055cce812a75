/*
 * Mirrors the camera's LED auto turn-off setting to DjiManager. start() registers a listener and
 * posts the current value through refresh(), and stop() removes the listener.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.CameraKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener

class HeadLedsAutoTurnOffModeUtil(val djiManager: DjiManager) : StateUtilBase() {
    override val tag: String = HeadLedsAutoTurnOffModeUtil::class.java.simpleName

    private val headLedsAutoTurnOffKey = CameraKey.create(CameraKey.LED_AUTO_TURN_OFF_ENABLED)
    private val headLedsListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Is head leds auto off turn off changed event from $oldValue to $newValue")
            // Posts only a Boolean that differs from the previous value, so null or repeated
            // values are ignored.
            if (newValue != oldValue && newValue is Boolean) {
                djiManager.postHeadLedsAutoTurnOffEvent(newValue)
            }
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(headLedsAutoTurnOffKey, headLedsListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(headLedsListener)
    }

    override fun refresh() {
        // Posts the current value whether or not it has changed, unlike the listener.
        KeyManager.getInstance()?.getValue(headLedsAutoTurnOffKey)?.let {
            djiManager.postHeadLedsAutoTurnOffEvent(it as Boolean)
        }
    }
}
