/*
 * Wraps an error message string in a single passable object.
 */
package com.velladex.groundcontrol.dji

class ErrorMessageHolder(
    val error: String,
)
