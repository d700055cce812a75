/*
 * Turns a zoom speed display name from AppCameraZoomSpeed into the camera SDK's ZoomSpeed. It is a
 * companion function, so it needs no instance.
 */
package com.velladex.groundcontrol.dji.camera

import dji.common.camera.SettingsDefinitions

class ZoomSpeedConverter {
    companion object {
        // Unrecognised names fall back to NORMAL.
        fun toZoomSpeed(appCameraZoomSpeedName: String): SettingsDefinitions.ZoomSpeed {
            // Names are compared exactly and with case, so "fast" does not match "Fast".
            // "Moderately Fast" maps to MODERATELY_FAST, and each app constant maps to the SDK
            // constant with the same name.
            return if (appCameraZoomSpeedName == AppCameraZoomSpeed.SLOWEST.speedName) SettingsDefinitions.ZoomSpeed.SLOWEST
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.SLOW.speedName) SettingsDefinitions.ZoomSpeed.SLOW
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.MODERATELY_SLOW.speedName) SettingsDefinitions.ZoomSpeed.MODERATELY_SLOW
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.NORMAL.speedName) SettingsDefinitions.ZoomSpeed.NORMAL
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.MODERATELY_FAST.speedName) SettingsDefinitions.ZoomSpeed.MODERATELY_FAST
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.FAST.speedName) SettingsDefinitions.ZoomSpeed.FAST
            else if (appCameraZoomSpeedName == AppCameraZoomSpeed.FASTEST.speedName) SettingsDefinitions.ZoomSpeed.FASTEST
            else SettingsDefinitions.ZoomSpeed.NORMAL
        }
    }
}
