package com.velladex.groundcontrol.dji

/**
 * The flag is fixed at construction and cannot change afterwards.
 */
class FlagHolderF1(val enabled: Boolean)
