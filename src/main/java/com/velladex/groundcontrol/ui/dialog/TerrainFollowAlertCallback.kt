/*
 * Receives the two choices offered by the terrain-follow alert dialog.
 */
package com.velladex.groundcontrol.ui.dialog

interface TerrainFollowAlertCallback {
    fun onLetsFly()
    fun onGoBack()
}
