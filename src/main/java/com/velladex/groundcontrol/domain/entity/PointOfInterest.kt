/*
 * Point of interest serialized with Gson under poi-prefixed names; its map marker is marked
 * @Transient, so it is never serialized.
 */
package com.velladex.groundcontrol.domain.entity

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.R
import java.util.UUID

class PointOfInterest {

    @SerializedName("uuid")
    var uuid: String = UUID.randomUUID().toString()

    /**
     * Reading this on an instance built with the no-argument constructor throws until Gson or a
     * caller assigns it.
     */
    @SerializedName("poiLocation")
    lateinit var location: LatLng

    @SerializedName("poiAltitude")
    var altitude = 0f

    @SerializedName("poiNumber")
    var number: Int = 0

    @SerializedName("poiName")
    private var name: String = ""

    @Transient
    var marker: Marker? = null

    constructor()

    constructor(marker: Marker, number: Int, name: String, location: LatLng) {

        this.marker = marker
        this.number = number
        this.name = name
        this.location = location
    }

    /**
     * An empty name is replaced with the localized default and kept, so later calls reuse it even
     * without a context. With number 3 the result is the name, a space and 3. With a null context
     * and an empty name, it is just " 3".
     */
    fun getLabel(context: Context?): String {

        if (TextUtils.isEmpty(name) && context != null) {
            name = context.getString(R.string.point_of_interest)
        }

        return "$name $number"
    }

}
