package com.velladex.groundcontrol.dji.util

abstract class StateUtilBase {
    /**
     * The runtime subclass name, for example "BatteryMonitor", not "StateUtilBase".
     */
    open val tag:String = this.javaClass.simpleName
    
    /**
     * Attach all callbacks and fetch initial values
     */
    abstract fun start()
    /**
     * Stop listening for changes
     */
    abstract fun stop()
    /**
     * Fetch latest values
     */
    abstract fun refresh()
}
