/*
 * Wraps one ResponseTypeId under the data key, staying null when absent.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class MissionDataTypeId(
    @SerializedName("data") var data: ResponseTypeId? = null
)
