/*
 * Holds one camera telemetry snapshot as mutable Int fields. getMap turns it into string pairs
 * whose keys start with "Camera.", and each field defaults to zero until it is set.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class CameraStats : TelemetrySource {
    public var shootingSinglePhoto: Int = 0
    public var shootingSinglePhotoInRaw: Int = 0
    public var shootingIntervalPhoto: Int = 0
    public var shootingBurstPhoto: Int = 0
    public var recording: Int = 0
    public var storingPhoto: Int = 0
    public var cameraOverheated: Int = 0
    public var cameraError: Int = 0
    public var usbMode: Int = 0
    public var recordingTimeInSeconds: Int = 0

    /**
     * A fresh map is built per call. The flag-like fields are stored as Int, so their values
     * appear as integer text, such as "0", not as true or false.
     */
    override fun getMap(): Map<String, String> {
        val cameraMap = mutableMapOf<String, String>()
        // The keys add an "is" prefix that the field names lack, and RAW and USB appear in upper
        // case in the keys.
        cameraMap["Camera.isShootingSinglePhoto"] = "${shootingSinglePhoto}"
        cameraMap["Camera.isShootingSinglePhotoInRAWFormat"] = "${shootingSinglePhotoInRaw}"
        cameraMap["Camera.isShootingIntervalPhoto"] = "${shootingIntervalPhoto}"
        cameraMap["Camera.isShootingBurstPhoto"] = "${shootingBurstPhoto}"
        cameraMap["Camera.isRecording"] = "${recording}"
        cameraMap["Camera.isStoringPhoto"] = "${storingPhoto}"
        cameraMap["Camera.isCameraOverheated"] = "${cameraOverheated}"
        cameraMap["Camera.isCameraError"] = "${cameraError}"
        cameraMap["Camera.isUSBMode"] = "${usbMode}"
        // This key differs from its field name: recordingTimeInSeconds is reported as
        // currentVideoRecordingTimeInSeconds.
        cameraMap["Camera.currentVideoRecordingTimeInSeconds"] = "${recordingTimeInSeconds}"
        return cameraMap
    }
}
