/*
 * Wraps the DJI camera storage state in a passable object.
 */
package com.velladex.groundcontrol.dji

import dji.common.camera.StorageState

class StorageStateHolder(
    val storageState: StorageState,
)
