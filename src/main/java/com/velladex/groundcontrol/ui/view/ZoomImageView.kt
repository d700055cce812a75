/*
 * Displays an image the user can pinch to zoom and drag to pan. Each touch event goes first to a
 * scale detector, whose ZoomScaleListener writes the clamped scale and focus point back into this
 * view. It then goes to a gesture detector and finally to this view's own drag tracking, which
 * accumulates the pan offset. onDraw applies the offset and scale around the image's normal
 * drawing.
 */
package com.velladex.groundcontrol.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class ZoomImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {
    /**
     * Zoom factor written by ZoomScaleListener, which keeps it between 1 and 5.
     */
    internal var scale = 1.0f
    private var scaleListener = ZoomScaleListener(this)
    private var scaleDetector = ScaleGestureDetector(context, scaleListener)

    private var gestureListener = ZoomGestureListener()
    private var gestureDetector = GestureDetector(context, gestureListener)

    /**
     * Pan offset accumulated across drags and applied only while the view is zoomed in.
     */
    private var translateX = 0.0f
    private var translateY = 0.0f
    private var lastX = 0.0f
    private var lastY = 0.0f
    private var pointerId = MotionEvent.INVALID_POINTER_ID

    /**
     * Pinch focus point set by ZoomScaleListener, used as the pivot for scaling in onDraw.
     */
    internal var focusX = 0.0f
    internal var focusY = 0.0f


    override fun onDraw(canvas: Canvas) {
        canvas?.apply {
            // save and restore bracket the transform so that it does not carry over into later
            // drawing on this canvas.
            save()

            // At scale 1 the pan offset is not applied. Drags made while unzoomed still add to
            // translateX and translateY, and that offset shows once the view is zoomed.
            if (scale > 1) {
                translate(translateX, translateY)
            }
            else {
                translate(0.0f, 0.0f)
            }
            scale(scale, scale, focusX, focusY)

            super.onDraw(canvas)
            restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                event.actionIndex.also { pointerIndex ->
                    // Get the pointer's current position
                    val x = event.x
                    val y = event.y

                    lastX = x
                    lastY = y

                    // Save the ID of this pointer
                    pointerId = event.getPointerId(0)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: lastX 100 and a new x of 130 add 30 to translateX.
                translateX += event.x - lastX
                translateY += event.y - lastY
                invalidate()

                lastX = event.x
                lastY = event.y

            }
            MotionEvent.ACTION_UP -> {
                pointerId = MotionEvent.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_CANCEL -> {
                pointerId = MotionEvent.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_POINTER_UP -> {

                event.actionIndex.also { pointerIndex ->
                    event.getPointerId(pointerIndex)
                        .takeIf { it == pointerId }
                        ?.run {
                            // The tracked pointer went up; continue with the remaining one
                            val newPointerIndex = if (pointerIndex == 0) 1 else 0
                            lastX = event.getX(newPointerIndex)
                            lastY = event.getY(newPointerIndex)
                            pointerId = event.getPointerId(newPointerIndex)
                        }
                }
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }
}
