/*
 * Outer drone list envelope holding a string response code next to the nested detailed response;
 * both are nullable.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName

data class DroneListResponse(
    @SerializedName("responseCode") var responseCode: String? = null,
    @SerializedName("response") var response: DroneDetailedResponse? = null
)
