/*
 * Forwards the product connection state to DjiManager.aircraftConnectionChanged. This happens when
 * the key changes, and once on start() through refresh(). stop() removes the listener.
 */
package com.velladex.groundcontrol.dji.util

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import dji.keysdk.KeyManager
import dji.keysdk.ProductKey
import dji.keysdk.callback.KeyListener

class ProductConnectionUtil(val djiManager: DjiManager) : StateUtilBase() {
    /**
     * Built from a key name string instead of a ProductKey constant.
     */
    private val connectionKey = ProductKey.create("Connection")

    private val connectionListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            Log.d(tag, "Product connect state changed from $oldValue to $newValue")
            // A change without a Boolean posts nothing.
            (newValue as? Boolean)?.let { djiManager.aircraftConnectionChanged(it) }
        }
    }

    override fun start() {
        KeyManager.getInstance()?.addListener(connectionKey, connectionListener)
        refresh()
    }

    override fun stop() {
        KeyManager.getInstance()?.removeListener(connectionListener)
    }

    override fun refresh() {
        // Posts the current state even if it is unchanged. A null KeyManager or value posts
        // nothing, and a non-Boolean value fails the cast.
        KeyManager.getInstance()?.getValue(connectionKey)?.let{
            djiManager.aircraftConnectionChanged(it as Boolean)
        }
    }
}
