/*
 * Gesture listener for ZoomImageView's detector. Fling handling defers to the default
 * implementation, so flings are not consumed here.
 */
package com.velladex.groundcontrol.ui.view

import android.view.GestureDetector
import android.view.MotionEvent

class ZoomGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
