/*
 * Holds no state; two instances compare unequal since equality is identity.
 */
package com.velladex.groundcontrol.dji

class CancelPoleMissionEvent
