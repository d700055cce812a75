/*
 * Wraps the library wheel picker so that, while the view is disabled, touch events are refused and
 * the wheel cannot be scrolled.
 */
package com.velladex.groundcontrol.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import wheel.picker.widget.WheelPicker

class AppWheelPicker(
        context: Context,
        attrs: AttributeSet
): WheelPicker(context, attrs) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if(isEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
