/*
 * Describes one waypoint action as a type name and an integer value, with Gson names for JSON and
 * Parcelable support for passing it between Android components; the random uuid set at
 * construction is replaced by the parcelled one when read back.
 */
package com.velladex.groundcontrol.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

class AppWaypointAction(): Parcelable{

    @SerializedName ("actionType")
    var actionType : String? = ""

    /**
     * The actions would be serialized in json array format.
     * This uuid acts a primary key to uniquely identify the serialized item in json array.
     */
    @SerializedName ("uuid")
    var uuid : String? = UUID.randomUUID().toString()
        private set

    @SerializedName ("value")
    var value : Int = 0

    /**
     * The write order here must match the reads in the Parcel constructor, or values land in the
     * wrong fields.
     */
    override fun writeToParcel (parcel: Parcel , flags: Int) {
        parcel.writeString(actionType)
        parcel.writeInt(value)
        parcel.writeString(uuid)
    }

    override fun describeContents () : Int {
        return 0
    }

    constructor (parcel: Parcel) : this() {
        actionType = parcel.readString()
        value = parcel.readInt()
        uuid = parcel.readString()
    }

    class AppWaypointActionCreator : Parcelable.Creator<AppWaypointAction> {
        override fun createFromParcel (parcel: Parcel) : AppWaypointAction {
            return AppWaypointAction(parcel)
        }

        override fun newArray (size: Int) : Array<AppWaypointAction?> {
            return arrayOfNulls<AppWaypointAction>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AppWaypointActionCreator()
    }
}
