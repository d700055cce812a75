/*
 * Contract through which the KML import presenter hands its attached view either the parsed
 * missions or an error message.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.kml

import com.velladex.groundcontrol.domain.entity.Mission

/**
 * Interface that defines the view receiving flight plans imported from KML/KMZ files.
 * View interface is a part of MVP pattern.
 */
interface FlightPlanImportView {
    fun onPlansLoaded(list: List<Mission>)
    fun onError(message: String?)
}
