/*
 * Holds the attribute block of one mission as Gson reads it from JSON, mapping each key named in
 * @SerializedName onto a Kotlin property, with nested lists typed as mission assignments, flight
 * plan assignments and pilot profiles.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, so Gson
 * can create the object and any key absent from the JSON keeps its default: an empty string,
 * false, an empty list, or null for startDate and missionAssignments.
 */
data class MissionInfoAttributes(
    @SerializedName("name") val name: String = "",
    @SerializedName("orderUid") val orderUid: String = "",
    @SerializedName("siteName") val siteName: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("stateOfFlight") val stateOfFlight: String = "",
    @SerializedName("location") val location: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("comment") val comment: String = "",
    @SerializedName("orderDate") val orderDate: String = "",
    @SerializedName("externalId") val externalId: String? = "",
    @SerializedName("provider") val provider: String? = "",
    @SerializedName("siteplanUrl") val siteplanUrl: String? = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("requestedStartDate") val requestedStartDate: String = "",
    @SerializedName("completedDate") val completedDate: String = "",
    @SerializedName("missionType") val missionType: String = "",
    @SerializedName("scheduledStartDate") val scheduledStartDate: String = "",
    @SerializedName("scheduledEndDate") val scheduledEndDate: String = "",
    @SerializedName("address") val address: String? = "",
    @SerializedName("isAirspaceVerified") val isAirspaceVerified: Boolean = false,
    @SerializedName("missionAssignments") val missionAssignments: List<MissionAssignments>? = null,
    @SerializedName("flightplanAssignments") val flightPlanAssignments: List<MissionFlightPlanAssignments> = ArrayList(),
    @SerializedName("assignedPilots") val assignedPilots: List<UserProfile> = ArrayList()
)
