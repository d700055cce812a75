/*
 * Gson model of a settings profile: on/off feature flags, several options kept as strings, three
 * integer settings and two tag strings. Because every constructor parameter has a default, Kotlin
 * also emits a no-argument constructor, which Gson uses, so any missing key falls back to false,
 * null or 0.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("grid")
    var grid: Boolean = false,

    @SerializedName("tripod_mode")
    var tripodMode: Boolean = false,

    @SerializedName("spotlight_pro")
    var spotlightPro: Boolean = false,

    @SerializedName("spotlight")
    var spotlight: Boolean = false,

    @SerializedName("trace")
    var trace: Boolean = false,

    @SerializedName("profile")
    var profile: Boolean = false,

    @SerializedName("checklists")
    var checklist: Boolean = false,

    @SerializedName("local_data_mode")
    var localDateMode: String? = null,

    @SerializedName("low_res_photo_upload")
    var lowResPhotoUpload: String? = null,

    @SerializedName("display_exposure_hud")
    var displayExpHud: String? = null,

    @SerializedName("show_vert_hor_speed")
    var showVertHorSpeed: String? = null,

    @SerializedName("obstacle_avoidance")
    var obstacleAvoidance: String? = null,

    @SerializedName("ocstacle_avoid_display")
    var obstacleAvoidDisplay: String? = null,

    @SerializedName("use_imperial")
    var useImperial: String? = null,

    @SerializedName("max_distance")
    var maxDistance: Int? = 0,

    @SerializedName("max_altitude")
    var maxAltitude: Int? = 0,

    @SerializedName("rth_altitude")
    var rthAltitude: Int? = 0,

    @SerializedName("c1_tag")
    var c1Tag: String? = null,

    @SerializedName("c2_tag")
    var c2Tag: String? = null,
)
