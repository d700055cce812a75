/*
 * Gson model that pairs an assignee type and uid with created and updated times, all kept as
 * strings that default to empty.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

data class MissionAssignments(
    @SerializedName("assigneeType") val assigneeType: String = "",
    @SerializedName("assigneeUid") val assigneeUid: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("updatedAt") val updatedAt: String = ""
)
