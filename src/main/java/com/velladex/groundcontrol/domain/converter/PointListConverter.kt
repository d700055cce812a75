/*
 * Room type converter that keeps a list of Point in one column as Gson JSON text. Writing takes a
 * non-null list; a null column reads back as an unmodifiable empty list.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.util.map.entity.Point
import java.util.Collections

class PointListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(points: List<Point>): String {
        return gson.toJson(points)
    }

    @TypeConverter
    fun deserialize(str: String?): List<Point> = if (str == null) {
        Collections.emptyList()
    } else {
        gson.fromJson(str, PointListTypeToken().type)
    }

    /**
     * Subclassing TypeToken carries the List<Point> type to Gson at runtime.
     */
    private class PointListTypeToken : TypeToken<List<Point>>()
}
