package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.dji.status.DiagnosticsReport

/**
 * Keeps the report collected when the aircraft connected, which cannot be reassigned afterwards.
 */
class DroneConnectedEvent(val droneState: DiagnosticsReport)
