/*
 * Holds a mutable cursor string and created and updated timestamps, defaulting to empty and zero.
 */
package com.velladex.groundcontrol.data.mission

class SyncState {
    var cursor: String = ""
    var createdAt: Long = 0
    var updatedAt: Long = 0
}
