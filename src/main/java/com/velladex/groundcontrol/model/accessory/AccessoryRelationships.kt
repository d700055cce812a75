/*
 * Holds an accessory's relationships; only drone is mapped, through AccessoryDrone.
 */
package com.velladex.groundcontrol.model.accessory

import com.google.gson.annotations.SerializedName

data class AccessoryRelationships(
    @SerializedName("drone")
    var drone: AccessoryDrone? = null
)
