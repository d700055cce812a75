package com.velladex.groundcontrol.domain.entity

import androidx.room.TypeConverters
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.dji.flightPlan.AppWaypointTurnMode
import com.velladex.groundcontrol.domain.converter.EmptyHolder
import java.util.UUID

class Waypoint2() {

    @SerializedName ("speed")
    var speed : Float = 0f


    /**
     * Set the gimbal pitch angle.
     */
    @SerializedName ("gimbalPitch")
    var gimbalPitch : Float = 0f


    @SerializedName ("shootPhotoTimeInterval")
    var shootPhotoTimeInterval : Float = 0f

    @SerializedName ("shootPhotoDistanceInterval")
    var shootPhotoDistanceInterval : Float = 0f

    @SerializedName ("poi")
    var poi : PointOfInterest? = null

    /**
     * Gson skips transient fields, so the map objects and selection state below are never written
     * to or read from JSON.
     */
    @Transient
    var polyline: Polyline? = null

    /**
     * Flag variable to check if the current waypoint is selected in Map view
     */
    @Transient
    var selected: Boolean = false

    @SerializedName ("wpUuid")
    var wpUuid : String = UUID.randomUUID().toString()

    /**
     * Represents the altitude at the point.
     */
    @SerializedName ("altitude")
    var altitude : Float = 30.5f


    /**
     * Rotate the aircraft to the preset heading angle
     */
    @SerializedName ("heading")
    var heading : Int = -1

    /**
     * specify the number of action repetitions
     */
    @SerializedName ("actionRepeatTimes")
    var actionRepeatTimes : Int = 1

    /**
     * Specify the action execution timeout
     * Unit: s
     */
    @SerializedName ("actionTimeoutInSeconds")
    var actionTimeoutInSeconds : Int = 30
        /**
         * Only this class can change the timeout, so every waypoint keeps 30 seconds.
         */
        private set

    /**
     * Used to set the waypoint arc radius
     * Default: 0.2
     */
    @SerializedName ("cornerRadius")
    var cornerRadius : Float = 0.2f

    @SerializedName ("turnMode")
    var turnMode : String = AppWaypointTurnMode.CLOCKWISE.modeName

    /**
     * Waypoint Actions
     */
    @SerializedName ("actions")
    @TypeConverters(EmptyHolder::class)
    var actions : MutableList<AppWaypointAction> = mutableListOf()

    @Transient
    var pathPoints: MutableList<LatLng> = arrayListOf()

    @Transient
    var marker: Marker? = null

    @SerializedName("wpNumber")
    var wpNumber: Int = 0


    @SerializedName ("location")
    /**
     * Only the Marker constructor sets location; reading it on a waypoint built with no arguments
     * throws until it is assigned.
     */
    lateinit var location: LatLng

    constructor(marker: Marker, wpNumber: Int) : this() {
        this.marker = marker
        this.wpNumber = wpNumber
        // Copies the marker position into a new LatLng, so later marker moves do not change
        // location.
        this.location = LatLng(marker.position.latitude, marker.position.longitude)
    }

}
