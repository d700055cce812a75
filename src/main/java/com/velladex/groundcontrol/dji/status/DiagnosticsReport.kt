/*
 * Carries one diagnostics result: an error code, a text and an optional DJIDiagnostics list.
 */
package com.velladex.groundcontrol.dji.status

import dji.sdk.base.DJIDiagnostics

class DiagnosticsReport(val errorCode: Int, val text: String, val diagnostics: List<DJIDiagnostics>?)
