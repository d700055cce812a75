/*
 * Gson envelope of the site list call: a response code string plus a nullable body holding the
 * data and included lists.
 */
package com.velladex.groundcontrol.site

import com.google.gson.annotations.SerializedName

data class SiteListResponse(
    @SerializedName("responseCode") val responseCode: String = "",
    @SerializedName("response") val response: SiteListDetailedResponse? = null
)

/**
 * included holds the addresses that the sites in data link to.
 */
data class SiteListDetailedResponse(
    @SerializedName("data") val data: List<SiteData>? = null,
    @SerializedName("included") val included: List<SiteIncluded>? = null
)
