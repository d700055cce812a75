package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

/**
 * mediaFile is non-null, unlike the nullable holder variant.
 */
class MediaFileHolderT1(val mediaFile: MediaFile)
