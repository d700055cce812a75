package com.velladex.groundcontrol.ui.activity.main

import com.velladex.groundcontrol.event.Subscriber

/**
 * Main activity presenter.
 */
interface MainPresenter : Subscriber<NetworkChecker> {

    /**
     * Loads initial data
     */
    fun loadInitialData()
}
