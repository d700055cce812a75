package com.velladex.groundcontrol.util.terrain

/**
 * Listener notified by TerrainFollowHelper as terrain tiles load or fail.
 */
interface TerrainCallback {
    fun onStart()
    fun onProgress()
    fun onComplete()
}
