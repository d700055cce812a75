/*
 * Wraps one non-null BatteryErrorState as state, read-only after construction.
 */
package com.velladex.groundcontrol.dji

import com.velladex.groundcontrol.dji.status.BatteryErrorState

class BatteryCheckEvent(val state: BatteryErrorState)
