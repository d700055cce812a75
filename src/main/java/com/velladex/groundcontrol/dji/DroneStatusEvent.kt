/*
 * Wraps one non-null DiagnosticsReport as droneState, read-only once constructed.
 */
package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.dji.status.DiagnosticsReport

class DroneStatusEvent(val droneState: DiagnosticsReport)
