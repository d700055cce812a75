package com.velladex.groundcontrol.ui.view.statusbar

/**
 * A class to hold status information
 */
class StatusMessage(val reason: String, val critical: Boolean)
