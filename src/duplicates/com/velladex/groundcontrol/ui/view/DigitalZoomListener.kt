/*
 * Copies a camera key's Float digital zoom value into the CameraZoomView and refreshes its factor
 * label when the value has changed.
 */
package com.velladex.groundcontrol.ui.view

import android.util.Log
import dji.keysdk.callback.KeyListener

internal class DigitalZoomListener(val cameraZoomView: CameraZoomView) : KeyListener {
    override fun onValueChange(oldValue: Any?, newValue: Any?) {
        // Values of any other type, null included, are ignored.
        if (newValue is Float) {
            if (newValue != cameraZoomView.digitalZoomFactor) {
                Log.d(cameraZoomView.logTag, "New value for digital zoom value $newValue")
                cameraZoomView.digitalZoomFactor = newValue
                cameraZoomView.refreshZoomFactorLabel()
            }
        }
    }
}
