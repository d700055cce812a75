/*
 * Holds one read-only Boolean enabled flag, fixed when constructed.
 */
package com.velladex.groundcontrol.dji

class ObstacleAvoidanceChangeEvent(val enabled: Boolean)
