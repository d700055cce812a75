/*
 * Room type converter that stores a list of MissionFlightPlan in one column as Gson JSON and
 * rebuilds it on read. A null list is written as an empty string, and an empty or null string
 * reads back as null, so null survives a round trip while an empty list comes back empty.
 */
package com.velladex.groundcontrol.domain.converter

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.domain.entity.mission.MissionFlightPlan

class FlightPlanListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(list: List<MissionFlightPlan>?): String? {
        if (list == null) {
            return ""
        }
        return gson.toJson(list)
    }

    @TypeConverter
    fun deserialize(str: String?): List<MissionFlightPlan>? {
        if (TextUtils.isEmpty(str)) {
            return null
        }
        return gson.fromJson(str, FlightPlanListTypeToken().type)
    }

    private class FlightPlanListTypeToken : TypeToken<List<MissionFlightPlan?>?>()
}
