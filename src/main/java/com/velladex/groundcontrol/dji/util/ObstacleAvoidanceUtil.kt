/*
 * Reads, watches and sets the flight assistant's obstacle avoidance flag. start() registers a
 * listener and posts the current value through refresh(), and stop() removes the listener. The
 * listener posts only Boolean values that changed. isObstacleAvoidanceEnabled and
 * setObstacleAvoidanceEnabled give callers direct read and write access to the same key.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener
import dji.keysdk.callback.SetCallback

class ObstacleAvoidanceUtil(val djiManager: DjiManager) : StateUtilBase() {
    override val tag: String = ObstacleAvoidanceUtil::class.java.simpleName

    private val obstacleAvoidanceKey = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.INTELLIGENT_FLIGHT_ASSISTANT_IS_USERAVOID_ENABLE)
    private val obstacleAvoidanceListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Is obstacle avoidance changed event from $oldValue to $newValue")
            if (newValue != oldValue && newValue is Boolean) {
                djiManager.postObstacleAvoidanceEvent(newValue as Boolean)
            }
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(obstacleAvoidanceKey, obstacleAvoidanceListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(obstacleAvoidanceListener)
    }

    override fun refresh() {
        // Posts the current value even if it is unchanged. A null KeyManager or value posts
        // nothing.
        KeyManager.getInstance()?.getValue(obstacleAvoidanceKey)?.let {
            djiManager.postObstacleAvoidanceEvent(it as Boolean)
        }
    }

    fun isObstacleAvoidanceEnabled(): Boolean {
        // A null KeyManager or an unset value reads as false.
        return KeyManager.getInstance()?.getValue(obstacleAvoidanceKey) as Boolean? ?: false
    }

    fun setObstacleAvoidanceEnabled(enabled: Boolean, callback: SetCallback) {
        // With no KeyManager, the safe call skips setValue, so callback is never invoked.
        KeyManager.getInstance()?.setValue(obstacleAvoidanceKey, enabled, callback)
    }
}
