/*
 * Identifies one resource by type and id; attributes and relationships are nested objects, null
 * when their keys are absent.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

data class MissionData(
    @SerializedName("type") var type: String = "",
    @SerializedName("id") var id: String = "",
    @SerializedName("attributes") var attributes: MissionAttributes? = null,
    @SerializedName("relationships") var relationships: MissionRelationships? = null
)
