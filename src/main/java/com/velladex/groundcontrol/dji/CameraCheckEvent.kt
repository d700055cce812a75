/*
 * Wraps one non-null CameraErrorState as state, read-only after construction.
 */
package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.dji.status.CameraErrorState

class CameraCheckEvent(val state: CameraErrorState)
