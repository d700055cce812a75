/*
 * Holds no state; its class alone distinguishes it.
 */
package com.velladex.groundcontrol.dji

class DroneDisconnectedEvent
