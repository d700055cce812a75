/*
 * Links an accessory to a drone through the type-and-id reference under data.
 */
package com.velladex.groundcontrol.model.accessory

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class AccessoryDrone(
    @SerializedName("data")
    var data: ResponseTypeId? = null
)
