/*
 * Receives progress events for terrain tile downloads: start, failure and completion.
 */
package com.velladex.groundcontrol.util.terrain

interface TerrainCallback {
    fun onTerrainLoadingFailed()
    fun onTerrainLoadingStarted()
    fun onTerrainLoaded()
}
