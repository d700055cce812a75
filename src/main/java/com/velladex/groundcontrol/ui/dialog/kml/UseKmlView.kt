/*
 * Main-thread callbacks from UseKmlPresenter after saving plans.
 */
package com.velladex.groundcontrol.ui.dialog.kml

import com.velladex.groundcontrol.domain.entity.Mission

interface UseKmlView {
    fun onError(error: String?)
    fun onFlightPlansLoaded(flightPlans: List<Mission>)
}
