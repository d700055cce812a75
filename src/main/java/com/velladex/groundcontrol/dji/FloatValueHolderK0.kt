package com.velladex.groundcontrol.dji

/**
 * The value is fixed at construction and has no setter.
 */
class FloatValueHolderK0(val value: Float)
