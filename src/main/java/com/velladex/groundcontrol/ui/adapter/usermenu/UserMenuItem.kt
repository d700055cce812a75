/*
 * Holds one user menu row: its label, its click callback and whether it shows.
 */
package com.velladex.groundcontrol.ui.adapter.usermenu

class UserMenuItem(var itemText: String, val onUserMenuItemClickListener: UserMenuItemClickListener, var visible: Boolean)
