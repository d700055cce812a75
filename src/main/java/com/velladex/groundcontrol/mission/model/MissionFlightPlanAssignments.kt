/*
 * Gson model of a flight-plan entry whose dates stay unparsed strings; every field defaults to
 * empty except deletedAt, which is null unless the payload sets it.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

data class MissionFlightPlanAssignments(
    @SerializedName("uid") val uid: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("createdDate") val createdDate: String = "",
    @SerializedName("missionType") val missionType: String = "",
    @SerializedName("lastEditedDate") val lastEditedDate: String = "",
    @SerializedName("createdBy") val createdBy: String = "",
    @SerializedName("createdByUser") val createdByUser: String = "",
    @SerializedName("deletedAt") val deletedAt: String? = null
)
