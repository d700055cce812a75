/*
 * Room type converter that stores a list of PointOfInterest as Gson JSON and parses it back.
 * serialize requires a non-null list, and a null column reads back as an empty list that cannot be
 * modified.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.domain.entity.PointOfInterest
import java.util.Collections

class PoiListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(points: List<PointOfInterest>): String {
        return gson.toJson(points)
    }

    @TypeConverter
    fun deserialize(str: String?): List<PointOfInterest> = if (str == null) {
        Collections.emptyList()
    } else {
        gson.fromJson(str, PoiListTypeToken().type)
    }

    /**
     * The TypeToken subclass keeps the generic element type at runtime, which Gson needs to build
     * PointOfInterest objects.
     */
    private class PoiListTypeToken : TypeToken<List<PointOfInterest>>()
}
