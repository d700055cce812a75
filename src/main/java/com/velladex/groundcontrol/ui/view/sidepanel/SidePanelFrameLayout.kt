/*
 * A FrameLayout that hands the decision to intercept its children's touch events to one externally
 * set listener.
 */
package com.velladex.groundcontrol.ui.view.sidepanel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SidePanelFrameLayout(
        context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {

    private var touchEventListener: TouchEventListener? = null

    interface TouchEventListener {
        fun onTouchEvent(motionEvent: MotionEvent?): Boolean
    }

    /**
     * Returning true takes the gesture away from the children for this layout; with no listener
     * set, it never intercepts.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean {
        return if (touchEventListener != null) {
            touchEventListener!!.onTouchEvent(motionEvent)
        } else {
            false
        }
    }

    fun setOnTouchEventListener(onTouchEventListener: TouchEventListener) {
        touchEventListener = onTouchEventListener
    }

}
