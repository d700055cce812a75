/*
 * Holds one error text per camera setting check, and all of them start as empty strings.
 * hasNoErrors decides readiness from nulls, while cameraError picks the first non-empty text for
 * display in a fixed priority.
 */
package com.velladex.groundcontrol.dji.status

class CameraErrorState {
    //Manages the status of the aircraft's camera settings.

    var cameraModeError: String? = ""
    var photoAspectRatioError: String? = ""
    var exposureError: String? = ""
    var isoError: String? = ""
    var shutterSpeedError: String? = ""
    var whiteBalanceError: String? = ""
    var checkSdCardInsertedError: String? = ""
    var sdCardCapCountError: String? = ""

    /**
     * Sets every field back to an empty string, the same as its initial value.
     */
    fun clearErrors() {
        this.cameraModeError = ""
        this.photoAspectRatioError = ""
        this.exposureError = ""
        this.isoError = ""
        this.shutterSpeedError = ""
        this.whiteBalanceError = ""
        this.checkSdCardInsertedError = ""
        this.sdCardCapCountError = ""
    }
    val checkSdCardInsertedErrorMessage: String?
        get() = checkSdCardInsertedError

    /**
     * The partial check covers only camera mode, SD card presence and capacity count. The full
     * check covers every field except SD card presence. Both test for null only, so a field
     * holding an empty string fails the check.
     */
    fun hasNoErrors(isPartial: Boolean): Boolean {

        if (isPartial) {
            return null == this.cameraModeError
                    && null == this.checkSdCardInsertedError
                    && null == this.sdCardCapCountError
        }

        return null == this.cameraModeError
                && null == this.photoAspectRatioError
                && null == this.exposureError
                && null == this.isoError
                && null == this.shutterSpeedError
                && null == this.whiteBalanceError
                && null == this.sdCardCapCountError
    }

    override fun toString() : String {
        return  "cameraModeSetError $cameraModeError \n" +
            "photoAspectRatioSetError $photoAspectRatioError \n" +
            "exposureSetError $exposureError \n" +
            "isoSetError $isoError \n" +
            "shutterSpeedSetError $shutterSpeedError \n" +
            "whiteBalanceSetError $whiteBalanceError \n" +
            "checkSDCardInsertedError $checkSdCardInsertedError \n" +
            "sdCardCapCountError $sdCardCapCountError \n\n"
    }


    /**
     * The order is mode, aspect ratio, exposure, ISO, shutter speed, white balance, capacity
     * count, then SD card presence. Null and empty texts are skipped, and the fallback text
     * applies when every field is skipped.
     */
    val cameraError: String
        get() =  cameraModeError?.takeIf { it.isNotEmpty() }
            ?: photoAspectRatioError?.takeIf { it.isNotEmpty() }
            ?: exposureError?.takeIf { it.isNotEmpty() }
            ?: isoError?.takeIf { it.isNotEmpty() }
            ?: shutterSpeedError?.takeIf { it.isNotEmpty() }
            ?: whiteBalanceError?.takeIf { it.isNotEmpty() }
            ?: sdCardCapCountError?.takeIf { it.isNotEmpty() }
            ?: checkSdCardInsertedError?.takeIf { it.isNotEmpty() }
            ?: "Unexpected camera error"


}
