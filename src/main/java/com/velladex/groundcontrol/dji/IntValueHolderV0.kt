package com.velladex.groundcontrol.dji

/**
 * The value is fixed at construction and has no setter.
 */
class IntValueHolderV0(val value: Int)
