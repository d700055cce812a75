/*
 * Describes one accessory as a type and id plus nested attributes and relationships;
 * AccessoryDetailedResponse uses this shape in both its data and included lists.
 */
package com.velladex.groundcontrol.model.accessory

import com.google.gson.annotations.SerializedName

data class AccessoryData(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("attributes")
    var attributes: AccessoryAttributes? = null,
    @SerializedName("relationships")
    var relationships: AccessoryRelationships? = null
)
