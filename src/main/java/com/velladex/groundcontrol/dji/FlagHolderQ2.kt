package com.velladex.groundcontrol.dji

/**
 * The flag is fixed at construction and cannot change afterwards.
 */
class FlagHolderQ2(val enabled: Boolean)
