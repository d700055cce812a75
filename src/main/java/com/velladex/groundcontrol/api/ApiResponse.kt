/*
 * Gson model of a reply's type and message, both null when absent.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("message")
    var message: String? = null,
)
