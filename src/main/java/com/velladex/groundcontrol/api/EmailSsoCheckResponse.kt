/*
 * Gson model carrying a single url string from a reply, null when absent.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class EmailSsoCheckResponse(
    @SerializedName("url")
    var url: String? = null,
)
