/*
 * Holds one read-only Int value, fixed when the object is constructed.
 */
package com.velladex.groundcontrol.dji

class IntHolder(val value: Int)
