/*
 * Holds the mission list body: primary MissionData under data, further MissionData under included,
 * both empty when absent, plus links and meta.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseLinks
import com.velladex.groundcontrol.api.ResponseMeta

data class MissionListDetailedResponse(
    @SerializedName("links") var links: ResponseLinks? = null,
    @SerializedName("meta") var meta: ResponseMeta? = null,
    @SerializedName("data") var data: List<MissionData> = emptyList(),
    @SerializedName("included") var included: List<MissionData> = emptyList()
)
