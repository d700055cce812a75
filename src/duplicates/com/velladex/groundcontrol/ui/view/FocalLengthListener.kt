/*
 * Copies a camera key's Int focal length into the CameraZoomView and refreshes its zoom buttons
 * when the value has changed.
 */
package com.velladex.groundcontrol.ui.view

import android.util.Log
import dji.keysdk.callback.KeyListener

internal class FocalLengthListener(val cameraZoomView: CameraZoomView) : KeyListener {
    override fun onValueChange(oldValue: Any?, newValue: Any?) {
        // Values that are not Int, null included, are dropped without logging.
        if (newValue is Int) {
            if (newValue != cameraZoomView.currentFocalLength) {
                Log.d(cameraZoomView.logTag, "New value for optical zoom focal length value $newValue")
                cameraZoomView.currentFocalLength = newValue
                cameraZoomView.refreshZoomButtons()
            }
        }
    }
}
