/*
 * One address component from a geocoding result: its full and short names plus its type tags.
 */
package com.velladex.groundcontrol.api.entity.location

import com.google.gson.annotations.SerializedName

data class AddressInfo(
    @SerializedName("long_name")
    val longName: String,
    @SerializedName("short_name")
    val shortName: String,
    @SerializedName("types")
    val types: List<String>
)
