/*
 * Gson-mapped body of a note type reply, pairing ResponseLinks and ResponseMeta with NoteTypeData
 * entries; data defaults to an empty list.
 */
package com.velladex.groundcontrol.data.api.notetypes

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseLinks
import com.velladex.groundcontrol.api.ResponseMeta

data class NoteTypeDetailedResponse(
    @SerializedName("links")
    val links: ResponseLinks? = null,
    @SerializedName("meta")
    val meta: ResponseMeta? = null,
    @SerializedName("data")
    val data: List<NoteTypeData> = emptyList()
)
