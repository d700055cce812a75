/*
 * Top-level credentials reply that pairs the temporary keys with their S3 description; both
 * default to empty instances rather than null.
 */
package com.velladex.groundcontrol.api.credentials

import com.google.gson.annotations.SerializedName

data class TempCredentialsResponse(
    @SerializedName("Credentials") val credentials: TempCredentials = TempCredentials(),
    @SerializedName("s3") val s3Description : S3Description = S3Description()
)
