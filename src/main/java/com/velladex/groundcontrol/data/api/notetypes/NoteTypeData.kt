/*
 * Gson-mapped record for one note type entry, holding its type, id and a ResponseTypeId attributes
 * object.
 */
package com.velladex.groundcontrol.data.api.notetypes

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class NoteTypeData(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("attributes")
    val attributes: ResponseTypeId? = null
)
