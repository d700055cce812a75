package com.velladex.groundcontrol.ui.fragment.flightplan.preflight

/**
 * Screen contract for the preflight flow. Visibility is set through paired show/hide and
 * enable/disable calls, not one state setter.
 */
interface PreflightView {

    fun showChecklist()

    fun hideChecklist()

    fun showSpinner()

    fun hideSpinner()

    fun showCheckError(checkError: String)

    fun clearErrors()

    fun showCheckMessage(checkMessage: String)

    fun showCheckResult(checkResult: Int)

    fun setCheckProgress(checkProgress: Int)

    fun enableNext()

    fun disableNext()

    fun showRetry()

    fun hideRetry()

    fun onChecksPassed()

    fun showSummary()

    fun onRetry()

    fun onStartChecks()

    fun onCancel()

    fun isChecking()

    fun isReady(): Boolean

    fun showAirspaceSuccess()

    fun showWarning(offlineMessage: String)
}
