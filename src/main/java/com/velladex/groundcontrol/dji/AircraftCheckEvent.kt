/*
 * Wraps one non-null DroneMissionStatus as state, read-only after construction.
 */
package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.dji.status.DroneMissionStatus

class AircraftCheckEvent(
    val state: DroneMissionStatus,
)
