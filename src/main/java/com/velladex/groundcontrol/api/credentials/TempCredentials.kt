/*
 * Temporary credential fields read by Gson from capitalized JSON keys; expiration stays an
 * unparsed string, and every field defaults to empty.
 */
package com.velladex.groundcontrol.api.credentials

import com.google.gson.annotations.SerializedName

data class TempCredentials(
    @SerializedName("AccessKeyId") var accessKeyId: String = "",
    @SerializedName("SecretAccessKey") var secretAccessKey: String = "",
    @SerializedName("SessionToken") var sessionToken: String = "",
    @SerializedName("Expiration") var expiration: String = "",
)
