/*
 * Callbacks through which the presenter delivers missions, error messages and removed item
 * positions.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose

import com.velladex.groundcontrol.domain.entity.Mission

interface MissionChooseView {
    fun showFlightPlans(flightPlans: List<Mission>)
    fun onError(message: String?)
    fun onItemRemoved(position: Int)
}
