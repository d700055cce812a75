/*
 * Holds a map coordinate and a flag as a Parcelable, so it can be passed in a Bundle or Intent.
 * The parcel constructor must read the fields in the same order that writeToParcel writes them:
 * the flag byte first, then the coordinate.
 */
package com.velladex.groundcontrol.util.map.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Point : Parcelable {
    var isFlagged: Boolean
    var latLng: LatLng?

    constructor(parcel: Parcel) {
        // The flag is a single byte, 1 when set and 0 otherwise, and any nonzero byte reads back
        // as true.
        isFlagged = parcel.readByte() != 0.toByte()
        latLng = parcel.readParcelable(LatLng::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isFlagged) 1 else 0)
        parcel.writeParcelable(latLng, flags)
    }

    constructor(isFlagged: Boolean, latLng: LatLng?) {
        this.isFlagged = isFlagged
        this.latLng = latLng
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            return Point(parcel)
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }
}
