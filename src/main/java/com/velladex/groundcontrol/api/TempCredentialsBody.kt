/*
 * Request body of an action and a tenant uid; Gson reads fields reflectively, so the private vals
 * are still serialized.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class TempCredentialsBody (
    @SerializedName("action")
    private val action: String,

    @SerializedName("tenant_uid")
    private val tenantUid: String,
)
