package com.velladex.groundcontrol.ui.view.bottompanel.advisories

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

// Consumes move events; all other touch events are passed on.
class MoveTouchConsumer : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Consuming moves keeps drags from reaching the view. Taps still arrive and toggle it.
        return event?.actionMasked == MotionEvent.ACTION_MOVE
    }
}
