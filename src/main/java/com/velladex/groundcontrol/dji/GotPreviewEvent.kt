package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

/**
 * mediaFile is required, while details may be null.
 */
class GotPreviewEvent(
    val mediaFile: MediaFile,
    val details: String?,
)
