/*
 * Gson-mapped pilot attributes, in which every field, including status and the profileImage
 * string, is nullable and defaults to null.
 */
package com.velladex.groundcontrol.data.api.pilots

import com.google.gson.annotations.SerializedName

data class PilotAttributes(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("profileImage") val profileImage: String? = null,
    @SerializedName("status") val status: String? = null
)
