/*
 * Callbacks through which the mission presenter hands loaded missions, download results and
 * download errors to the screen.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission

import com.velladex.groundcontrol.domain.entity.mission.Mission

interface MissionView {

    fun showMissions(missions: List<Mission>)

    fun showMission(mission: Mission?)

    fun onFlightPlanDownloaded(localId: String)

    fun onFlightPlanError(message: String?, uuid: String)

}
