/*
 * Event type whose single constructor takes one Int argument named size.
 */
package com.velladex.groundcontrol.dji

class ProgressTimerEvent(
    size: Int,
)
