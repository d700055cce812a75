/*
 * Role holding drones; findDrone returns the first drone whose name matches exactly, or null when
 * none does.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items

class Role {

    var name: String = ""

    var drones: MutableList<Drone> = ArrayList()

    fun findDrone(droneName: String) : Drone? {
        for (drone in drones) {
            if (drone.name == droneName) {
                return drone
            }
        }
        return null
    }
}
