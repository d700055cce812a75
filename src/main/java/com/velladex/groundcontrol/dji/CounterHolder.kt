/*
 * Holds one read-only integer count, fixed when the object is built.
 */
package com.velladex.groundcontrol.dji

class CounterHolder(val count: Int)
