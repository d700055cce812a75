/*
 * Gson model of a user account record. Every parameter has a default, so Kotlin emits a
 * no-argument constructor and Gson keeps these defaults for keys the payload leaves out: empty
 * strings, 0 for siteCount and false for isPlatformUser. The nullable fields stay null unless
 * sent.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("uid") val uid: String = "",
    @SerializedName("tenantUid") val tenantUid: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("siteCount") val siteCount: Int = 0,
    @SerializedName("profileImage") val profileImage: String? = null,
    @SerializedName("addressUid") val addressUid: String? = null,
    @SerializedName("contactId") val contactId: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("isPlatformUser") val isPlatformUser: Boolean = false,
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("updatedAt") val updatedAt: String = "",
    @SerializedName("deletedAt") val deletedAt: String? = null
)
