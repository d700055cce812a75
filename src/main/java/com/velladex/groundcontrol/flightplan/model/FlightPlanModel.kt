/*
 * Full flight plan read and written through Gson, holding settings, waypoints, camera and optional
 * grid mission details. Every parameter has a default, so Kotlin generates a no-argument
 * constructor and keys missing from the JSON keep these defaults.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.domain.entity.Camera

/**
 * Most fields are var for in-place edits, but boundsCenter and margin are val and change only
 * through copy(). boundsCenter is a raw string here, unlike the LatLng in the list summary;
 * gridMissionDetails stays null when absent.
 */
data class FlightPlanModel(
    @SerializedName("uuid")
    var uuid: String = "",
    @SerializedName("signalLossBehavior")
    var signalLossBehavior: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("boundsCenter")
    val boundsCenter: String? = null,
    @SerializedName("waypointFlightPathMode")
    var waypointFlightPathMode: String = "",
    @SerializedName("finishedAction")
    var finishedAction: String = "",
    @SerializedName("missionFlightSpeed")
    var missionFlightSpeed: Double = -1.0, // -1 is default mission flight speed
    @SerializedName("createdDate")
    var createdDate: String = "",
    @SerializedName("lastEditedDate")
    var lastEditedDate: String = "",
    @SerializedName("appRealTimePitchControl")
    var appRealTimePitchControl: Boolean = false,
    @SerializedName("maxFlightSpeed")
    var maxFlightSpeed: Int = 0,
    @SerializedName("missionType")
    var missionType: String = "",
    @SerializedName("headingMode")
    var headingMode: String = "",
    @SerializedName("margin")
    val margin: Double = 0.0,
    @SerializedName("waypoints")
    var waypoints: List<WaypointModel> = listOf(),
    @SerializedName("gridMissionDetails")
    var gridMissionDetails: GridMissionDetailsModel? = null,
    @SerializedName("camera")
    var camera: Camera = Camera(),
    @SerializedName("deletedAt")
    var deletedAt: String? = null
)
