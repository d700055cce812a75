/*
 * Seven zoom speeds from slowest to fastest, each carrying the display name that
 * ZoomSpeedConverter matches against.
 */
package com.velladex.groundcontrol.dji.camera

enum class AppCameraZoomSpeed(val speedName: String) {
    SLOWEST("Slowest"),
    SLOW("Slow"),
    MODERATELY_SLOW("Moderately Slow"),
    NORMAL("Normal"),
    MODERATELY_FAST("Moderately Fast"),
    FAST("Fast"),
    FASTEST("Fastest")
}
