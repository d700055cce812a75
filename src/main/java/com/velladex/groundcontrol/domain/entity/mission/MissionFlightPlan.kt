/*
 * Holds one flight plan, with each property mapped to a JSON key by Gson. Mission stores lists of
 * these through FlightPlanListConverter.
 */
package com.velladex.groundcontrol.domain.entity.mission

import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

class MissionFlightPlan {
    @SerializedName("uid") var uid = ""
    @SerializedName("name") var name = ""
    @SerializedName("createdDate") var createdDate = ""
    @SerializedName("lastEditedDate") var lastEditedDate = ""
    @SerializedName("missionType") var missionType = ""
    @SerializedName("createdByUser") var createdByUser = ""
    @SerializedName("createdBy") var createdBy = ""
    /**
     * This stays null unless the JSON gives a value.
     */
    @SerializedName("deletedAt") var deletedAt:String? = null
    /**
     * selected has no SerializedName and starts false for each new object.
     */
    @Ignore var selected:Boolean = false
}
