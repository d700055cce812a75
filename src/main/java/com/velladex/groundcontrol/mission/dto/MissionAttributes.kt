/*
 * Carries a mission's descriptive fields as Gson reads them, embedding the address as a nested
 * MissionAddress object rather than flat fields.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

/**
 * Only startDate and address default to null, so callers must null-check those two; every other
 * string defaults to empty and isAirspaceVerified to false when its key is missing. All dates are
 * left as raw strings.
 */
data class MissionAttributes(
    @SerializedName("name") var name: String = "",
    @SerializedName("orderUid") var orderUid: String = "",
    @SerializedName("siteName") var siteName: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("stateOfFlight") var stateOfFlight: String = "",
    @SerializedName("location") var location: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("comment") var comment: String = "",
    @SerializedName("orderDate") var orderDate: String = "",
    @SerializedName("status") var status: String = "",
    @SerializedName("startDate") var startDate: String? = null,
    @SerializedName("scheduledStartDate") var scheduledStartDate: String = "",
    @SerializedName("scheduledEndDate") var scheduledEndDate: String = "",
    @SerializedName("requestedStartDate") var requestedStartDate: String = "",
    @SerializedName("missionType") var missionType: String = "",
    @SerializedName("isAirspaceVerified") var isAirspaceVerified: Boolean = false,
    @SerializedName("address") var address: MissionAddress? = null
)
