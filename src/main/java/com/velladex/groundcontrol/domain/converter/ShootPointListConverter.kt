/*
 * Room type converter that saves a list of ShootPoint as Gson JSON and parses it back. The list
 * passed in must not be null, and a null column gives back an empty list that cannot be modified.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.util.map.entity.ShootPoint
import java.util.Collections

class ShootPointListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(points: List<ShootPoint>): String {
        return gson.toJson(points)
    }

    @TypeConverter
    fun deserialize(str: String?): List<ShootPoint> = if (str == null) {
        Collections.emptyList()
    } else {
        gson.fromJson(str, ShootPointListTypeToken().type)
    }

    /**
     * The TypeToken subclass holds the full generic type so Gson creates ShootPoint elements
     * rather than maps.
     */
    private class ShootPointListTypeToken : TypeToken<List<ShootPoint>>()
}
