package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

/**
 * mediaFile may be null, so readers must handle its absence.
 */
class MediaFileHolderF0(val mediaFile: MediaFile?)
