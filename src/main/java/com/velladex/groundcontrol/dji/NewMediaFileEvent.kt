/*
 * Holds one non-null DJI MediaFile, read-only after construction.
 */
package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

class NewMediaFileEvent(val mediaFile: MediaFile)
