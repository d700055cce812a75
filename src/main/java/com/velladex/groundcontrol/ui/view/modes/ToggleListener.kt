/*
 * Callback that reports a switch change with the new enabled state.
 */
package com.velladex.groundcontrol.ui.view.modes

interface ToggleListener {
    fun onToggle(enabled: Boolean)
}
