/*
 * Main-thread callbacks from the create-mission presenter: loaded sites and mission types,
 * creation success, or a possibly null error message.
 */
package com.velladex.groundcontrol.ui.activity.mission

import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.Site

interface CreateMissionView {
    fun showSites(sites: List<Site>)

    fun showMissionTypes(missionTypes: List<MissionType>)

    fun onMissionCreated()
    fun onError(message: String?)
}
