/*
 * Carries one error message string, read-only after construction.
 */
package com.velladex.groundcontrol.dji

class ErrorHolder(val error: String)
