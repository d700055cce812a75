/*
 * Holds a ResponseTypeId list under data; a missing key leaves it empty.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class MissionDataTypeIdList(
    @SerializedName("data") var data: List<ResponseTypeId> = emptyList()
)
