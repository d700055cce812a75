/*
 * Holds one read-only String, possibly null, fixed at construction time.
 */
package com.velladex.groundcontrol.dji

class AccessoriesUpdateEvent(val value: String?)
