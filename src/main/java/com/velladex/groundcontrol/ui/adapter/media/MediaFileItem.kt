/*
 * Pairs a MediaFile with a mutable flag that marks it as selected.
 */
package com.velladex.groundcontrol.ui.adapter.media

import dji.sdk.media.MediaFile

class MediaFileItem(val mediaFile: MediaFile, var isSelected: Boolean)
