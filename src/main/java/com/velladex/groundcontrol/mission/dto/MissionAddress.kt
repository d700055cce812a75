/*
 * Holds a mission address mapped by Gson from JSON; coordinates and timestamps stay plain strings,
 * unparsed.
 */
package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a key absent from the JSON stays empty rather than
 * null.
 */
data class MissionAddress(
    @SerializedName("uid") var uid: String = "",
    @SerializedName("street1") var street1: String = "",
    @SerializedName("street2") var street2: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("state") var state: String = "",
    @SerializedName("zip") var zip: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("latitude") var latitude: String = "",
    @SerializedName("longitude") var longitude: String = "",
    @SerializedName("created_at") var created_at: String = "",
    @SerializedName("updated_at") var updated_at: String = ""
)
