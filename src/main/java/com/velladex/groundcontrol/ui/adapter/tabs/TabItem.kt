/*
 * Holds a tab's title and the class name its fragment is created from.
 */
package com.velladex.groundcontrol.ui.adapter.tabs

class TabItem(val title: String, val fragmentClassName: String)
