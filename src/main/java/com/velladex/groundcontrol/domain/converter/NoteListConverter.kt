/*
 * Room type converter that stores a list of arbitrary objects as Gson JSON. Reading uses
 * List<Any>, so Gson rebuilds elements as generic values such as maps, strings, numbers and
 * booleans, not as their original classes.
 */
package com.velladex.groundcontrol.domain.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections

class NoteListConverter {
    private val gson = Gson()

    @TypeConverter
    fun serialize(notes: List<Any>?): String {
        return gson.toJson(notes)
    }

    @TypeConverter
    fun deserialize(str: String?): List<Any>? = if (str == null) {
        Collections.emptyList()
    } else {
        gson.fromJson(str, NoteListTypeToken().type)
    }

    private class NoteListTypeToken : TypeToken<List<Any>>()
}
