/*
 * Extends the map widget so that one optional listener sees each touch event.
 */
package com.velladex.groundcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import dji.ux.widget.MapWidget

class AppMapWidget(context: Context, attrs: AttributeSet) : MapWidget(context, attrs) {

    private var touchListener: OnMapTouchListener? = null

    /**
     * The listener runs first and cannot consume the event, because super is always called
     * afterwards and its result is returned. A null event reaches the listener unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchListener?. let {
            it.onTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setOnTouchListener(listener: OnMapTouchListener?) {
        touchListener = listener
    }

    interface OnMapTouchListener {
        fun onTouch(event: MotionEvent?)
    }
}
