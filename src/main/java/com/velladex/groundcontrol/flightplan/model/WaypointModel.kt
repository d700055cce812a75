/*
 * Describes one waypoint for Gson: its position, speed, turning, heading and gimbal pitch, photo
 * intervals, a list of actions and an optional point of interest.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName

/**
 * actions holds WaypointActionModel entries, and pointOfInterest holds a WaypointPoiModel or null
 * when unset; the other fields default to zero or empty, and shootPhotoTimeInterval is the only
 * Float.
 */
data class WaypointModel(
    @SerializedName("uuid") var uuid: String = "",
    @SerializedName("speed") var speed: Double = 0.0,
    @SerializedName("turnMode") var turnMode: String = "",
    @SerializedName("cornerRadius") var cornerRadius: Double = 0.0,
    @SerializedName("heading") var heading: Int = 0,
    @SerializedName("actions") var actions: List<WaypointActionModel> = emptyList(),
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("actionRepeatTimes") var actionRepeatTimes: Int = 0,
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("shootPhotoDistanceInterval") var shootPhotoDistanceInterval: Double = 0.0,
    @SerializedName("altitude") var altitude: Double = 0.0,
    @SerializedName("shootPhotoTimeInterval") var shootPhotoTimeInterval: Float = 0.0f,
    @SerializedName("gimbalPitch") var gimbalPitch: Int = 0,
    @SerializedName("pointOfInterest") var pointOfInterest: WaypointPoiModel? = null,
)
