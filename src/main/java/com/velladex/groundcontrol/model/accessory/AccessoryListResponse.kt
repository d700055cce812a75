/*
 * Outer envelope pairing a response code string with the accessory response body nested under
 * response.
 */
package com.velladex.groundcontrol.model.accessory

import com.google.gson.annotations.SerializedName

data class AccessoryListResponse(
    @SerializedName("responseCode")
    var responseCode: String? = null,

    @SerializedName("response")
    var response: AccessoryDetailedResponse? = null
)
