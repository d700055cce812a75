/*
 * Wraps one DJI FlightControllerState in a read-only property that cannot be reassigned.
 */
package com.velladex.groundcontrol.dji

import dji.common.flightcontroller.FlightControllerState

class FlightControllerStateHolder(val flightControllerState: FlightControllerState)
