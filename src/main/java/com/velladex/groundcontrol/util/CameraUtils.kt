/*
 * Tells whether a camera belongs to a fixed set of supported models by exact name match against
 * private constants.
 */
package com.velladex.groundcontrol.util

import com.velladex.groundcontrol.domain.entity.Camera

class CameraUtils {
    companion object {

        fun isKnownCamera(camera: Camera): Boolean {
            // Matching is exact and case-sensitive. "SlantRange 2P" does not match the constant
            // "SlantRange 2p", while "SlantRange 3PX" must be upper case, so the names must match
            // the camera data character for character.
            return camera.name == slantRange2pName
                    || camera.name == slantRange3pName
                    || camera.name == slantRange3pxName
                    || camera.name == slantRange4pName
                    || camera.name == slantRange4pPlusName
                    || camera.name == noModelName
                    || camera.name == micaSenseAltumName
                    || camera.name == micaSenseRedEdgeMName
                    || camera.name == micaSenseRedEdgeMxName
        }

        private const val slantRange4pName = "SlantRange 4P"
        private const val slantRange4pPlusName = "SlantRange 4P+"
        private const val noModelName = ""
        private const val micaSenseAltumName = "MicaSense Altum"
        private const val micaSenseRedEdgeMName = "MicaSense RedEdge-M"
        private const val micaSenseRedEdgeMxName = "MicaSense RedEdge-MX"

        private const val slantRange2pName = "SlantRange 2p"
        private const val slantRange3pName = "SlantRange 3p"
        private const val slantRange3pxName = "SlantRange 3PX"
    }
}
