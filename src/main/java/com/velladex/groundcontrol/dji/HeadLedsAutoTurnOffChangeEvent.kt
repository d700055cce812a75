/*
 * Event type whose single constructor takes one Boolean flag argument.
 */
package com.velladex.groundcontrol.dji

class HeadLedsAutoTurnOffChangeEvent(
    flag: Boolean,
)
