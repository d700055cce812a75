package com.velladex.groundcontrol.ui.activity.main

/**
 * For correctly tracking whether there is an internet connection or not
 */
interface NetworkChecker {
    /**
     * Indicates whether the device is connected to a network. Note: Just because the device is connected
     * to a network, does not mean that the device is connected to the internet.
     */
    fun isNetworkConnected(): Boolean
}
