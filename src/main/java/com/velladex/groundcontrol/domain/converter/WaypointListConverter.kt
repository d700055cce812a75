/*
 * Room type converter for a list of Waypoint2, written to and read from one column as Gson JSON. A
 * non-null list is required when writing, and a null column reads back as an unmodifiable empty
 * list.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.domain.entity.Waypoint2
import java.util.Collections

class WaypointListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(points: List<Waypoint2>): String = gson.toJson(points)

    @TypeConverter
    fun deserialize(str: String?): List<Waypoint2> = if (str == null) {
        Collections.emptyList()
    } else {
        gson.fromJson(str, WaypointListTypeToken().type)
    }

    /**
     * Gives Gson the List<Waypoint2> type at runtime so it builds Waypoint2 elements.
     */
    private class WaypointListTypeToken : TypeToken<List<Waypoint2>>()
}
