/*
 * One drone resource record: type and id strings, plus nested attributes and relationships
 * objects, all nullable and null by default.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName

data class DroneData(
    @SerializedName("type") var type: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("attributes") var attributes: DroneAttributes? = null,
    @SerializedName("relationships") var relationships: DroneRelationships? = null
)
