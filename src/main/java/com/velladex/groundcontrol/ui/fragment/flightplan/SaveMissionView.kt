/*
 * Callbacks through which the presenter reports the outcome of saving a mission.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan

interface SaveMissionView {

    fun onSaveSuccess()

    fun onError(message: String?)
}
