/*
 * Root of a lookup tree of mission types, then roles, then drones; findMissionType returns the
 * first exact name match, or null.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items

class ChecklistCatalog {

    val missionTypes: MutableList<MissionType> = ArrayList()

    fun findMissionType(missionTypeName: String) : MissionType? {
        for (mt in missionTypes) {
            if (mt.name == missionTypeName) {
                return mt
            }
        }
        return null
    }

}
