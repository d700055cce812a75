/*
 * Returns the checklist side panel to its starting state. It sets the checklist state to
 * STATE_NOT_STARTED and resets it, clears the presenter's templates, and clears the app
 * preferences.
 */
package com.velladex.groundcontrol.util

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject

/**
 * Utility to clear the flight-checklist template and reset the state of the panel
 */
class SidePanelReset {

    @Inject
    lateinit var presenter: ChecklistPresenter

    @Inject
    lateinit var sidePanelStateUtil: ChecklistState

    @Inject
    lateinit var prefs: AppPreferences

    init {
        // The lateinit fields are filled here from the application graph, so they are set before
        // resetSidePanel can run.
        GroundControlApplication.graph.inject(this)
    }

    fun resetSidePanel() {
        sidePanelStateUtil.position = ChecklistState.STATE_NOT_STARTED
        sidePanelStateUtil.reset()

        presenter.clearTemplates()

        prefs.clear()
    }
}
