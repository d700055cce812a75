/*
 * Click listener that ignores every click, for dialog buttons needing no action.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
