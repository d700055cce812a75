/*
 * Event carrying a read-only isEnabled flag fixed at construction time.
 */
package com.velladex.groundcontrol.dji

class UpdateFlightPlansMarkersEvent(
    val isEnabled: Boolean,
)
