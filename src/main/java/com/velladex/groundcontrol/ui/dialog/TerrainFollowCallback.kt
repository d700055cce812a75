/*
 * Reports the switch and tolerance changes made in the terrain-follow dialog.
 */
package com.velladex.groundcontrol.ui.dialog

interface TerrainFollowCallback {
    fun onFollowToggled(isOn: Boolean)
    fun onToleranceChanged(toleranceLevel: TerrainFollowDialogFragment.ToleranceLevel)
}
