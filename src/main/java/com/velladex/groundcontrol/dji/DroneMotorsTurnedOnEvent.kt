/*
 * Declares no members; only its class identifies what it signals.
 */
package com.velladex.groundcontrol.dji

class DroneMotorsTurnedOnEvent
