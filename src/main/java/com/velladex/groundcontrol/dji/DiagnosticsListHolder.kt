/*
 * Wraps a list of DJI SDK diagnostics in one passable object.
 */
package com.velladex.groundcontrol.dji

import dji.sdk.base.DJIDiagnostics

class DiagnosticsListHolder(
    val diagnostics: List<DJIDiagnostics>,
)
