package com.velladex.groundcontrol.dji

/**
 * Stateless class holding no data; only its type tells anything.
 */
class DroneConnectionStateChangeEvent
