package com.velladex.groundcontrol.util

import java.util.Locale
import java.util.TimeZone

class TimeZoneUtil {
    enum class UserTimeZone {
        EST, PST, CST, MST
    }

    companion object {
        fun getUserTimeZoneNames(): List<String> = mutableListOf<String>().apply {
            add(UserTimeZone.EST.name.toUpperCase())
            add(UserTimeZone.PST.name.toUpperCase())
            add(UserTimeZone.CST.name.toUpperCase())
            add(UserTimeZone.MST.name.toUpperCase())
        }

        fun getDefaultTimeZoneName(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US)
    }
}
