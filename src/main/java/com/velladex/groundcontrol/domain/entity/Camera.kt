/*
 * Holds a camera's name, focal length, sensor size, pixel dimensions and image interval, named for
 * Gson and embedded by Mission as columns of its row. As a Parcelable it writes the seven fields
 * in a fixed order, and CameraCreator rebuilds an instance through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.velladex.groundcontrol.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Camera() : Parcelable {

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("focalLength")
    var focalLength: Float = 0.0f

    @SerializedName("sensorWidth")
    var sensorWidth : Float = 0.0f

    @SerializedName("sensorHeight")
    var sensorHeight : Float = 0.0f

    @SerializedName("pixelWidth")
    var pixelWidth : Int = 0

    @SerializedName("pixelHeight")
    var pixelHeight : Int = 0

    @SerializedName("imageInterval")
    var imageInterval : Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeFloat(focalLength)
        parcel.writeFloat(sensorWidth)
        parcel.writeFloat(sensorHeight)
        parcel.writeInt(pixelWidth)
        parcel.writeInt(pixelHeight)
        parcel.writeInt(imageInterval)
    }

    class CameraCreator : Parcelable.Creator<Camera> {
        override fun createFromParcel(parcel: Parcel): Camera {
            return Camera(parcel)
        }

        override fun newArray(size: Int): Array<Camera?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Starts from the no-arg defaults, then reads in writeToParcel's order; reordering either side
     * shifts values between fields of the same type.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        focalLength = parcel.readFloat()
        sensorWidth = parcel.readFloat()
        sensorHeight = parcel.readFloat()
        pixelWidth = parcel.readInt()
        pixelHeight = parcel.readInt()
        imageInterval = parcel.readInt()
    }


    /**
     * Shows only name and focal length, for example Camera: Wide f:24.0.
     */
    override fun toString(): String {
        return "Camera: $name f:$focalLength"
    }

    companion object {

        @JvmField
        val CREATOR = CameraCreator()
    }

}
