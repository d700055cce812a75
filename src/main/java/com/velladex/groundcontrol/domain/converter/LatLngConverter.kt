/*
 * Room type converter that stores a single LatLng as a Gson JSON string and parses it back.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LatLngConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(point: LatLng?): String = gson.toJson(point)


    @TypeConverter
    fun deserialize(str: String?): LatLng? = if (str == null) {
        null
    } else {
        gson.fromJson(str, LatLngTypeToken().type)
    }

    private class LatLngTypeToken : TypeToken<LatLng?>()
}
