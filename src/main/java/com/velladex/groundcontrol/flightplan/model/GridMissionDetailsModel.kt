/*
 * Grid mission settings nested in a flight plan: the polygon outline as LocationModel points, the
 * autosave and crossHatch waypoint lists, and overlap, azimuth and gimbal values.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName

/**
 * frontLap, sideLap, azimuth and gimbalPitch are Int, so Gson rejects JSON values for them that
 * have a fractional part.
 */
data class GridMissionDetailsModel(
    @SerializedName("autosaveIsOnCrossHatch")
    var autosaveIsOnCrossHatch: Boolean = false,
    @SerializedName("captureThermalVideo")
    var captureThermalVideo: Boolean = false,
    @SerializedName("autosave")
    var autosave: List<WaypointModel> = listOf(),
    @SerializedName("polygon")
    var polygon: List<LocationModel> = listOf(),
    @SerializedName("crossHatch")
    var crossHatch: List<WaypointModel> = listOf(),
    @SerializedName("frontLap")
    var frontLap: Int = 0,
    @SerializedName("sideLap")
    var sideLap: Int = 0,
    @SerializedName("azimuth")
    var azimuth: Int = 0,
    @SerializedName("gimbalPitch")
    var gimbalPitch: Int = 0,
    @SerializedName("cameraDirection")
    var cameraDirection: String = ""
)
