/*
 * Gson model of paging links in a reply: self, first, next, prev and last, each null when absent.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class ResponseLinks(
    @SerializedName("self")
    var self: String? = null,

    @SerializedName("first")
    var first: String? = null,

    @SerializedName("next")
    var next: String? = null,

    @SerializedName("prev")
    var prev: String? = null,

    @SerializedName("last")
    var last: String? = null,
)
