/*
 * Supplies the fixed list of zone abbreviations a user can pick from, and the device's own short
 * zone name.
 */
package com.velladex.groundcontrol.util

import java.util.Locale
import java.util.TimeZone

class TimeZoneUtil {
    enum class UserTimeZone {
        EST, PST, CST, MST
    }

    companion object {
        /**
         * The enum names are already upper case, so the list is EST, PST, CST, MST in declaration
         * order.
         */
        fun getUserTimeZoneNames(): List<String> = mutableListOf<String>().apply {
            add(UserTimeZone.EST.name.uppercase())
            add(UserTimeZone.PST.name.uppercase())
            add(UserTimeZone.CST.name.uppercase())
            add(UserTimeZone.MST.name.uppercase())
        }

        /**
         * Passing false asks for the standard-time name, so a New York device reports EST even
         * during daylight time, which matches the entries above.
         */
        fun getDefaultTimeZoneName(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US)
    }
}
