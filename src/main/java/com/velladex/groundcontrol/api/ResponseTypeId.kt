/*
 * Gson model naming a resource by type and id, both empty when absent.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class ResponseTypeId(
    @SerializedName("type")
    var type: String = "",

    @SerializedName("id")
    var id: String = "",
)
