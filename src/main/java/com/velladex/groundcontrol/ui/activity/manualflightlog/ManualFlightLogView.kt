/*
 * Defines the callbacks the manual flight log presenter uses to deliver database lists, location
 * data, the resolved country code and the outcome of a save.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog

import android.location.Location
import com.velladex.groundcontrol.domain.entity.Accessory
import com.velladex.groundcontrol.domain.entity.Drone
import com.velladex.groundcontrol.domain.entity.MissionType
import com.velladex.groundcontrol.domain.entity.Pilot
import com.velladex.groundcontrol.domain.entity.mission.Mission

interface ManualFlightLogView {
    fun showAccessories(accessories: List<Accessory>)
    fun showMissionTypes(missionTypes: List<MissionType>)
    fun showIsoCountry(isoCountry: String)
    fun showLocation(location: Location)
    fun showMissions(missions: List<Mission>)
    fun showDrones(drones: List<Drone>)
    fun showPilots(pilots: List<Pilot>)
    /**
     * Called only when the local insert fails. A failed upload is just logged and never reaches
     * this method.
     */
    fun onError(message: String?)
    fun onSaved()
}
