package com.velladex.groundcontrol.dji

/**
 * Empty type with only the default no-argument constructor.
 */
class EmptyDroneMarkerB2
