/*
 * Callbacks a presenter uses to push tracking status and rectangles to its view.
 */
package com.velladex.groundcontrol.ui.view.tracking

import android.graphics.RectF

interface TrackingView {
    fun showLowConfidence()
    fun showCannotConfirm()
    fun showRectangle(displayRectangle: RectF)
    fun confirmTrack()
    fun clearTrack()
}
