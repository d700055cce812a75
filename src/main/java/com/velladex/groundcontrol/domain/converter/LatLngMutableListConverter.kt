/*
 * Room type converter that stores a list of LatLng as Gson JSON and reads it back as a
 * MutableList. A null list is written as an empty string; an empty or null string reads back as a
 * new empty mutable list that callers can add to.
 */
package com.velladex.groundcontrol.domain.converter

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LatLngMutableListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(list: List<LatLng>?): String {
        if (list == null) {
            return ""
        }
        return gson.toJson(list)
    }

    @TypeConverter
    fun deserialize(str: String?): MutableList<LatLng> {
        if (TextUtils.isEmpty(str)) {
            return mutableListOf()
        }
        // Gson fills a java.util.List type with an ArrayList, so the parsed list can be changed as
        // well.
        return gson.fromJson(str, LatLngMutableListTypeToken().type)
    }

    private class LatLngMutableListTypeToken : TypeToken<MutableList<LatLng?>?>()
}
