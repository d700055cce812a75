/*
 * Single callback for views that report a user action without data.
 */
package com.velladex.groundcontrol.ui.view.modes

interface ActionListener {
    fun onAction()
}
