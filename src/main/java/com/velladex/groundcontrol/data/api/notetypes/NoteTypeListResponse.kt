/*
 * Outer envelope of a note type reply: a responseCode string wrapping a nullable
 * NoteTypeDetailedResponse.
 */
package com.velladex.groundcontrol.data.api.notetypes

import com.google.gson.annotations.SerializedName

data class NoteTypeListResponse(
    @SerializedName("responseCode")
    val responseCode: String? = null,
    @SerializedName("response")
    val response: NoteTypeDetailedResponse? = null
)
