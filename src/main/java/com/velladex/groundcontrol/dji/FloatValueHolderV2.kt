package com.velladex.groundcontrol.dji

/**
 * The value is fixed at construction and has no setter.
 */
class FloatValueHolderV2(
    val value: Float,
)
