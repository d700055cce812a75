package com.velladex.groundcontrol.ui.fragment.flightplan.preflight

/**
 * Screen contract for the preflight flow. Each check result and message has its own show call,
 * not one state setter.
 */
interface PreflightView {

    fun showCheckingBattery()

    fun showAirspaceFailure()

    fun showBatteryFailure()

    fun showCameraFailure()

    fun showCheckError(checkError: String)

    fun showCameraSuccess()

    fun showCheckMessage(checkMessage: String)

    fun showCheckResult(checkResult: Int)

    fun showAirspaceProgress(checkProgress: Int)

    fun showAircraftFailure()

    fun showNoInternet()

    fun resetChecks()

    fun showAircraftSuccess()

    fun showCheckingAircraft()

    fun showCheckingCamera()

    fun hideFlyButton()

    fun showFlyButton()

    fun showBatterySuccess()

    fun isChecking()

    fun isNetworkAvailable(): Boolean

    fun showAirspaceSuccess()

    fun showWarning(offlineMessage: String)
}
