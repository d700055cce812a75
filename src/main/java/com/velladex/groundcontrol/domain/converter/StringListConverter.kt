/*
 * Room type converter that stores a List<String> as one JSON text column through Gson and reads it
 * back.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    private val gson = Gson()

    /**
     * The subclass keeps the List<String> type at runtime, which Gson needs to parse a JSON array
     * into that generic type.
     */
    class StringListTypeToken : TypeToken<List<String>>() {}

    @TypeConverter
    fun fromList(arrayList: List<String>): String {
        return gson.toJson(arrayList)
    }

    @TypeConverter
    fun toList(data: String?): List<String> {
        if (data == null) {
            return ArrayList()
        }

        val listType = StringListTypeToken().type
        return gson.fromJson(data, listType)
    }
}
