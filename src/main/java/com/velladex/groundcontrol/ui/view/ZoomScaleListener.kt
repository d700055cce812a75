/*
 * Applies each pinch step to ZoomImageView by scaling its factor, clamping it, storing the focus
 * point and redrawing.
 */
package com.velladex.groundcontrol.ui.view

import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class ZoomScaleListener(val zoomImageView: ZoomImageView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        zoomImageView.scale *= detector.scaleFactor

        // Example: a scale of 4 times a factor of 1.5 gives 6, which is clamped to 5.
        zoomImageView.scale = max(1.0f, min(zoomImageView.scale, 5.0f))

        zoomImageView.focusX = detector.focusX
        zoomImageView.focusY = detector.focusY

        zoomImageView.invalidate()

        return true
    }
}
