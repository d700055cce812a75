/*
 * Hides the status and navigation bars and lays the view out behind them using the
 * systemUiVisibility flags.
 */
package com.velladex.groundcontrol.util

import android.view.View

class ImmersiveUtils {
    companion object {
        fun enableImmersiveMode(view: View) {
            // This assignment replaces any flags already set on the view instead of adding to
            // them.
            view.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            0x00001000 // immersive sticky
        }
    }
}
