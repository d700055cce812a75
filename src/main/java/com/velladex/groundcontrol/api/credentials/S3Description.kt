/*
 * Gson-mapped S3 target from the credentials reply: a bucket and two key prefixes, each defaulting
 * to an empty string.
 */
package com.velladex.groundcontrol.api.credentials

import com.google.gson.annotations.SerializedName

data class S3Description(
    @SerializedName("bucket") var bucket: String = "",
    @SerializedName("prefix") var prefix: String = "",
    @SerializedName("uploadPrefix") var uploadPrefix: String = "",
)
