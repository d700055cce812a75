/*
 * Gson model of one mission record: tenant, name, type, date, duration, location, coordinates,
 * crew, aircraft, payload and notes. Gson creates it with the no-argument constructor and then
 * sets fields, so any key missing from the JSON keeps the default written below.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

class MissionRecord() {
        @SerializedName("tenant_uid")
        var tenantUid: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("missionType")
        var missionType: String? = ""

        @SerializedName("date")
        var date: String? = ""

        @SerializedName("duration")
        var duration: String = ""

        @SerializedName("location")
        var location: String? = ""

        @SerializedName("latitude")
        var latitude: String? = null

        @SerializedName("longitude")
        var longitude: String? = null

        @SerializedName("associatedMissionId")
        var associatedMissionId: String? = null

        @SerializedName("pilot")
        var pilot: String? = ""

        @SerializedName("payloadOperator")
        var payloadOperator: String? = null

        @SerializedName("aircraft")
        var aircraft: String? = ""

        @SerializedName("payload")
        var payload: List<String> = emptyList()

        /**
         * With the element type left as Any, Gson decodes JSON objects here as maps and JSON
         * numbers as Double.
         */
        @SerializedName("notes")
        var notes: List<Any>? = null
}
