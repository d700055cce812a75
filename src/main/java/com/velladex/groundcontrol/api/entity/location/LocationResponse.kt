/*
 * Top-level geocoding reply: a status string, the list of results in order, and any error message
 * text.
 */
package com.velladex.groundcontrol.api.entity.location

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("results")
    val results: List<LocationInfo>,
    @SerializedName("error_message")
    val errorMessage: String
)
