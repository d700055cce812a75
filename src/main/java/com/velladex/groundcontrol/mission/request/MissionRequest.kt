/*
 * Mutable Gson request body for a mission, whose fields callers set before serializing it. Dates
 * and coordinates travel as strings, pilots holds PilotRequest entries and stays null unless set,
 * and isInternal is true unless changed.
 */
package com.velladex.groundcontrol.mission.request

import com.google.gson.annotations.SerializedName

class MissionRequest {
    @SerializedName("uuid") var uuid: String = ""
    @SerializedName("name") var name: String = ""
    @SerializedName("tenantUid") var tenantUid: String = ""
    @SerializedName("missionType") var missionType: String? = null
    @SerializedName("siteName") var siteName: String? = null
    @SerializedName("address") var address: String = ""
    @SerializedName("comment") var comment: String? = null
    @SerializedName("startDate") var startDate: String = ""
    @SerializedName("endDate") var endDate: String = ""
    @SerializedName("latitude") var latitude: String? = null
    @SerializedName("longitude") var longitude: String? = null
    @SerializedName("pilots") var pilots: List<PilotRequest>? = null
    @SerializedName("isInternal") var isInternal: Boolean = true
}
