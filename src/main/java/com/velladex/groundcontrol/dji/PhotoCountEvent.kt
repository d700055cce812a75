/*
 * Event type whose single constructor takes one Int named allFilesCount.
 */
package com.velladex.groundcontrol.dji

class PhotoCountEvent(
    allFilesCount: Int,
)
