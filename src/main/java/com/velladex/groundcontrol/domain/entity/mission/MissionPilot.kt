/*
 * Holds one pilot as Gson reads it from JSON, mapping snake_case keys such as first_name to
 * camelCase properties. Every property has a default, so the class has a no-argument constructor,
 * and any key missing from the JSON keeps its default.
 */
package com.velladex.groundcontrol.domain.entity.mission

import com.google.gson.annotations.SerializedName

class MissionPilot {
    @SerializedName("uid") var uid = ""
    @SerializedName("tenant_uid") var tenantUid = ""
    @SerializedName("email") var email = ""
    @SerializedName("first_name") var firstName = ""
    @SerializedName("last_name") var lastName = ""
    @SerializedName("phone") var phone = ""
    @SerializedName("dob") var dob:String? = null
    @SerializedName("status") var status = ""
    @SerializedName("created_at") var createdAt = ""
    @SerializedName("updated_at") var updatedAt = ""
    /**
     * siteCount is the only numeric field, and it stays 0 when site_count is absent.
     */
    @SerializedName("site_count") var siteCount = 0
    @SerializedName("profile_image") var profileImage:String? = ""
    @SerializedName("deleted_at") var deletedAt:String? = null
    @SerializedName("contact_id") var contactId:String? = null
    @SerializedName("address_uid") var addressUid:String? = null
    /**
     * The key is_platform_user maps to platformUser, which defaults to false.
     */
    @SerializedName("is_platform_user") var platformUser = false
}
