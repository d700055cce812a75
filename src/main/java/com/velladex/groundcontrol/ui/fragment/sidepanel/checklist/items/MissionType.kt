/*
 * Mission type holding roles; findRole scans them in order and returns the first whose name
 * matches exactly, else null.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items

class MissionType {

    var name: String = ""

    var roles: MutableList<Role> = ArrayList()

    fun findRole(roleTypeName: String) : Role? {
        for (rt in roles) {
            if (rt.name == roleTypeName) {
                return rt
            }
        }
        return null
    }
}
