/*
 * Receives CsvImportPresenter's results on the main thread: a loaded plan or error text.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.csvimport

import com.velladex.groundcontrol.domain.entity.Mission

interface ImportView {
    fun onPlanLoaded(flightPlan: Mission)

    fun onError(errorMessage: String?)
}
