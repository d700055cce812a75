/*
 * Shows the flight layout full screen, turning on immersive mode once at creation and again
 * whenever the window regains focus.
 */
package com.velladex.groundcontrol.ui.activity.fly

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.util.ImmersiveUtils

/**
 * Flight activity
 */
class FlyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fly)

        ImmersiveUtils.enableImmersiveMode(window.decorView)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only gaining focus reapplies the mode; losing focus leaves the view unchanged.
        if (hasFocus) {
            ImmersiveUtils.enableImmersiveMode(window.decorView)
        }
    }
}
