/*
 * Gson model of reply metadata holding an item count, 0 when absent.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class ResponseMeta(
    @SerializedName("count")
    var count: Int = 0,
)
