/*
 * Single-method callback for a tapped menu row, so a lambda can supply it.
 */
package com.velladex.groundcontrol.ui.adapter.usermenu

fun interface UserMenuItemClickListener {
    fun onClick()
}
