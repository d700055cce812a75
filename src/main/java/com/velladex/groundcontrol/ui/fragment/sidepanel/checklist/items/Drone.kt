/*
 * Drone entry with a name, a display name and an optional checklist.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items

import com.velladex.groundcontrol.repository.checklist.Checklist

class Drone {

    var name: String = ""

    var displayName: String = ""

    var checklist: Checklist? = null

    /**
     * Splits on hyphens, upper-cases the first letter of each piece and joins the pieces with
     * spaces, so "quad-x-large" gives "Quad X Large"; it reads the parameter, not the name field.
     */
    fun toDisplayName(name: String): String {
        val displayName = StringBuilder()
        val ss = name.split("-")
        for (i in 0..ss.size-1) {
            val s = ss[i]
            displayName.append(s.capitalize())
            if (i < ss.size -1) {
                displayName.append(" ")
            }
        }
        return displayName.toString()
    }
}
