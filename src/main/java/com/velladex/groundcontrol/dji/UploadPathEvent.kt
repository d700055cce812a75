/*
 * Event type whose single constructor takes a nullable name string.
 */
package com.velladex.groundcontrol.dji

class UploadPathEvent(
    name: String?,
)
