/*
 * Forwards newly created still-image files from one camera to DjiManager while enabled; enable
 * installs the camera's media file callback and disable clears it by passing null.
 */
package com.velladex.groundcontrol.dji.util

import com.velladex.groundcontrol.dji.DjiManager
import dji.sdk.camera.Camera
import dji.sdk.media.MediaFile
import dji.sdk.media.MediaFile.Callback
import dji.sdk.media.MediaFile.MediaType

class MediaFileWatcher(val djiManager: DjiManager, private val camera: Camera) {
    fun enable() {
        camera.setMediaFileCallback(object : Callback {
            override fun onNewFile(mediaFile: MediaFile) {
                // Only JPEG, RAW DNG and TIFF files are posted; videos and other media types are
                // ignored.
                if (mediaFile.mediaType == MediaType.JPEG || mediaFile.mediaType == MediaType.RAW_DNG || mediaFile.mediaType == MediaType.TIFF) {
                    djiManager.postMediaFileEvent(mediaFile)
                }
                
            }
        })
    }
    
    fun disable() {
        camera.setMediaFileCallback(null)
    }
}
