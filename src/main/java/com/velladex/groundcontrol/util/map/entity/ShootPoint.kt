/*
 * Uses the same flag-then-coordinate parcel layout as Point. Both setters are private, so once a
 * ShootPoint is built or unparcelled, only this class can change its fields.
 */
package com.velladex.groundcontrol.util.map.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class ShootPoint : Parcelable {

    var latLng: LatLng?
        private set

    var isFlagged: Boolean
        private set

    constructor(parcel: Parcel) {
        isFlagged = parcel.readByte() != 0.toByte()
        latLng = parcel.readParcelable(LatLng::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isFlagged) 1 else 0)
        parcel.writeParcelable(latLng, flags)
    }

    /**
     * The coordinate comes first and the flag second, which is the reverse of Point's constructor.
     */
    constructor(latLng: LatLng?, flagged: Boolean) {
        this.latLng = latLng
        this.isFlagged = flagged
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShootPoint> {
        override fun createFromParcel(parcel: Parcel): ShootPoint {
            return ShootPoint(parcel)
        }

        override fun newArray(size: Int): Array<ShootPoint?> {
            return arrayOfNulls(size)
        }
    }
}
