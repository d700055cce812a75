/*
 * Descriptive drone fields from the "attributes" JSON object. Every one is a nullable string that
 * defaults to null, so callers must handle absent values.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName

data class DroneAttributes(
    @SerializedName("status") var status: String? = null,
    @SerializedName("assetId") var assetId: String? = null,
    @SerializedName("externalId") var externalId: String? = null,
    @SerializedName("serialNumber") var serialNumber: String? = null,
    @SerializedName("brand") var brand: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("storeLocation") var storeLocation: String? = null
)
