/*
 * Carries nothing; two instances are unequal because equality is by identity.
 */
package com.velladex.groundcontrol.dji

class DroneOffEvent
