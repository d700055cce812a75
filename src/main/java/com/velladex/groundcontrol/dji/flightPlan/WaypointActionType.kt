/*
 * Eight waypoint actions, covering hover, photos, video start and stop, rotations and panoramas,
 * each with a camelCase type name string.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class WaypointActionType(val typeName: String)
{
    HOVER("hover"),
    TAKE_PHOTO("takePhoto"),
    START_VIDEO("startVideo"),
    STOP_VIDEO("stopVideo"),
    ROTATE_DRONE("rotateDrone"),
    ROTATE_GIMBAL_PITCH("rotateGimbalPitch"),
    CAPTURE_PHOTO_PANO("capturePhotoPano"),
    CAPTURE_VIDEO_PANO("captureVideoPano")
}
