/*
 * Copies a camera key's Float optical zoom value into the CameraZoomView and refreshes the factor
 * label, the same label the digital zoom listener refreshes.
 */
package com.velladex.groundcontrol.ui.view

import android.util.Log
import dji.keysdk.callback.KeyListener

internal class OpticalZoomListener(val cameraZoomView: CameraZoomView) : KeyListener {
    override fun onValueChange(oldValue: Any?, newValue: Any?) {
        if (newValue is Float) {
            // Equal values are skipped, so nothing is logged or relabeled.
            if (newValue != cameraZoomView.opticalZoomFactor) {
                Log.d(cameraZoomView.logTag, "New value for optical zoom value $newValue")
                cameraZoomView.opticalZoomFactor = newValue
                cameraZoomView.refreshZoomFactorLabel()
            }
        }
    }
}
