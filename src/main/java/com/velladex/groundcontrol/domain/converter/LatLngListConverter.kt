/*
 * Room type converter that stores a list of LatLng as Gson JSON in one column. A null list is
 * written as an empty string, and an empty or null string reads back as an empty list rather than
 * null.
 */
package com.velladex.groundcontrol.domain.converter

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections

class LatLngListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(list: List<LatLng>?): String {
        if (list == null) {
            return ""
        }
        return gson.toJson(list)
    }

    @TypeConverter
    fun deserialize(str: String?): List<LatLng> {
        if (TextUtils.isEmpty(str)) {
            // Collections.emptyList() cannot be modified, so callers that need to add points must
            // copy it first.
            return Collections.emptyList()
        }
        return gson.fromJson(str, LatLngListTypeToken().type)
    }

    /**
     * The TypeToken subclass keeps the generic element type at runtime, so Gson builds LatLng
     * objects instead of maps.
     */
    private class LatLngListTypeToken : TypeToken<List<LatLng?>?>()
}
