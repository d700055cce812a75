/*
 * Holds a DJI MediaFile that may be null, read-only after construction.
 */
package com.velladex.groundcontrol.dji

import dji.sdk.media.MediaFile

class CurrentMediaFileChangeEvent(val mediaFile: MediaFile?)
