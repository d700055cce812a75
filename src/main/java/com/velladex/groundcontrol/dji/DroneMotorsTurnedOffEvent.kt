/*
 * Empty class without properties; the type is the only payload.
 */
package com.velladex.groundcontrol.dji

class DroneMotorsTurnedOffEvent
