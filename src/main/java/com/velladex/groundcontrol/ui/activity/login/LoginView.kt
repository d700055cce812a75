/*
 * Callbacks that LoginPresenter uses to show progress, errors, SSO steps and navigation, and to
 * query the network.
 */
package com.velladex.groundcontrol.ui.activity.login

interface LoginView {
    fun showEmptyFieldsError()
    fun showNetworkError()
    fun showLoginError()
    fun startSsoLogin()
    fun showProgress()
    fun isNetworkAvailable(): Boolean
    fun navigateToMain()
    fun hideProgress()
    fun showSsoProvider(url: String)
    fun showSsoNotAvailable()
}
