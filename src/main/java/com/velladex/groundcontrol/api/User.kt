/*
 * Maps a user profile and its tokens from JSON, each field bound by Gson to the key its annotation
 * names.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.auth.model.Token

/**
 * All parameters have defaults, so a key missing from the JSON leaves an empty string, a null
 * profileImage or a fresh Token.
 */
data class User(
    @SerializedName("email") var email: String = "",
    @SerializedName("uid") var uid: String = "",
    @SerializedName("firstName") var firstName: String = "",
    @SerializedName("lastName") var lastName: String = "",
    @SerializedName("tenantUid") var tenantUid: String = "",
    @SerializedName("profileImage") var profileImage: String? = null,
    @SerializedName("plan") var plan: String = "",
    @SerializedName("tokens") var tokens: Token = Token(),
    @SerializedName("defTenantUid") var defTenantUid: String = ""
)
