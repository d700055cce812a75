/*
 * Links a mission to addons, base products and sites as reference lists and to one order
 * reference; each is null when absent.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

data class MissionRelationships(
    @SerializedName("addons") var addons: MissionDataTypeIdList? = null,
    @SerializedName("baseProducts") var baseProducts: MissionDataTypeIdList? = null,
    @SerializedName("sites") var sites: MissionDataTypeIdList? = null,
    @SerializedName("order") var order: MissionDataTypeId? = null
)
