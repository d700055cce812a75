/*
 * Gson model pairing a responseCode string with a nested EmailSsoCheckResponse; either stays null
 * if missing.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class EmailSsoCheck(
    @SerializedName("responseCode")
    var responseCode: String? = null,

    @SerializedName("response")
    var response: EmailSsoCheckResponse? = null,
)
