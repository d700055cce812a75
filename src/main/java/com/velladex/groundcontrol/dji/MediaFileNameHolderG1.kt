package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

/**
 * mediaFile is required, while name may be null.
 */
class MediaFileNameHolderG1(
    val mediaFile: MediaFile,
    val name: String?,
)
