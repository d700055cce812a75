/*
 * Maps the JSON "assignedMissions" relationship onto the property named drone, which is null by
 * default.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName

data class DroneRelationships(
    @SerializedName("assignedMissions") var drone: DroneAssignedMissions? = null
)
