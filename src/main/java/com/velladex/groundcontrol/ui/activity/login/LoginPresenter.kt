/*
 * Drives the login screen for a LoginView by checking network and input, then running a password
 * login, an SSO login or an SSO email check through the injected AuthRepository. Requests run on
 * the io scheduler and deliver results on the main thread. Email and password are stored trimmed
 * by their setters and read when a click handler runs. Each subscription joins one
 * CompositeDisposable, and small consumer classes show the outcome on the view, with success
 * storing the user through AppPreferences. unsubscribe detaches the view, drops pending work and
 * resets the SSO guard.
 */
package com.velladex.groundcontrol.ui.activity.login

import android.util.Log
import android.util.Patterns
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.api.EmailSsoCheck
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Presenter for login screen
 */
class LoginPresenter : Subscriber<Any> {

    @Inject
    /**
     * User repository
     */
    lateinit var apiUserRepository: AuthRepository

    @Inject
    /**
     * Shared preferences repository
     */
    lateinit var sharedPreferencesModule: AppPreferences

    /**
     * View
     */
    private var view: LoginView? = null
    /**
     * SSO login in progress
     */
    private var ssoLoginInProgress: Boolean = false

    /**
     * Subscriptions
     */
    private val disposables = CompositeDisposable()

    /**
     * email address
     */
    private var email = ""
    /**
     * password
     */
    private var password = ""



    init {
        // Injection runs in the constructor, so the lateinit repository and preferences fields are
        // set before any click handler can use them.
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(value: Any) {
        // The argument must be a LoginView; anything else throws ClassCastException here.
        this.setView(value as LoginView)
    }

    /**
     * Set email
     * @param email
     */
    fun setEmail(email: String) {
        // Stored trimmed, so the later isEmpty and pattern checks see no surrounding spaces; "  "
        // becomes empty.
        this.email = email.trim()
    }

    /**
     * Start SSO login
     */
    fun onSsoClicked() {
        // No progress indicator is shown here: the view itself starts the SSO flow, and nothing
        // happens while no view is attached.
        view?.let {
            if (it.isNetworkAvailable()) {
                it.startSsoLogin()
            } else {
                it.showNetworkError()
            }
        }
    }

    /**
     * On log in clicked, validate email and password are correct
     */
    fun onLoginClicked() {
        view?.let {
            // Progress is shown first, and each branch below hides it again, either directly or in
            // the consumer that receives the result.
            it.showProgress()
            if (!it.isNetworkAvailable()) {
                it.showNetworkError()
                it.hideProgress()
                return
            }
            // The empty-fields error needs both fields empty; an empty password with a valid email
            // goes on to the login request.
            if (email.isEmpty() && password.isEmpty()) {
                it.hideProgress()
                it.showEmptyFieldsError()
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim { it <= ' ' }).matches() || !email.contains("@")) {
                it.hideProgress()
                it.showLoginError()
            } else {
                val subscription = this.apiUserRepository.login(email, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginSuccessConsumer(it, this), LoginErrorConsumer(it))
                // Kept in the composite so unsubscribe can cancel it before a result reaches the
                // view.
                this.disposables.add(subscription)
            }
        }
    }

    /**
     * Login with SSO
     * @param code
     * @param sso
     */
    fun loginWithSso(code: String, sso: String) {
        // Repeat calls are ignored while an SSO request is pending; the SSO success and error
        // consumers and unsubscribe clear this flag.
        if (this.ssoLoginInProgress) return
        view?.let {
            it.showProgress()
            if (!it.isNetworkAvailable()) {
                it.showNetworkError()
                it.hideProgress()
                return
            }

            // Set only after the network check passes, so a network failure does not block a later
            // attempt.
            this.ssoLoginInProgress = true
            val subscription = this.apiUserRepository.loginSso(code, sso)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SsoLoginSuccessConsumer(it, this, code, sso), SsoLoginErrorConsumer(it, this, code, sso))
            this.disposables.add(subscription)
        }
    }

    /**
     * Set password
     * @param password
     */
    fun setPassword(password: String) {
        // Trimmed like the email, so a password of only spaces counts as empty.
        this.password = password.trim()
    }

    fun checkSsoEmail(url: String) {
        view?.let {
            it.showProgress()
            if (!it.isNetworkAvailable()) {
                it.hideProgress()
                it.showNetworkError()
                return
            }
            // Only the email is required here; the password is not checked.
            if (email.isEmpty()) {
                it.hideProgress()
                it.showEmptyFieldsError()
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim { it <= ' ' }).matches() || !email.contains("@")) {
                it.hideProgress()
                it.showLoginError()
            } else {
                val subscription = this.apiUserRepository.ssoEmailCheck(email, url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginPresenter.EmailSsoCheckConsumer(it), LoginPresenter.SsoEmailCheckErrorConsumer(it))
                this.disposables.add(subscription)
            }
        }
    }

    /**
     * set view
     * @param view
     */
    fun setView(view: LoginView) {
        this.view = view
    }

    /**
     * Unsubscribe
     */
    override fun unsubscribe() {
        // With the view cleared, later clicks do nothing until attachView is called again; the
        // consumers keep their own view reference.
        this.view = null
        // clear rather than dispose leaves the composite usable, so requests made after the view
        // is attached again can still be tracked.
        this.disposables.clear()
        // Reset here because the cleared SSO request will never reach its consumers to do it.
        this.ssoLoginInProgress = false
    }

    /**
     * Logged in  successfully from server
     */
    private class LoginSuccessConsumer(private val view: LoginView, private val presenter: LoginPresenter) : Consumer<User> {
        override fun accept(user: User) {
            // The user is saved and the fixed value 3500 is passed to setTokenExpiresIn before
            // navigating, so the stored user is in place before the main screen opens.
            presenter.sharedPreferencesModule.saveUser(user)
            presenter.sharedPreferencesModule.setTokenExpiresIn(3500L)
            view.navigateToMain()
            view.hideProgress()
        }
    }

    /**
     * handle exception
     */
    private class LoginErrorConsumer(private val view: LoginView) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Any failure gives the same login error; the throwable is neither inspected nor
            // logged.
            view.hideProgress()
            view.showLoginError()
        }
    }

    private class SsoLoginSuccessConsumer(private val view: LoginView, private val presenter: LoginPresenter,
                                          code: String, sso: String) : Consumer<User> {
        override fun accept(user: User) {
            presenter.sharedPreferencesModule.saveUser(user)
            presenter.sharedPreferencesModule.setTokenExpiresIn(3500L)
            view.navigateToMain()
            view.hideProgress()
            // Cleared last, letting loginWithSso accept a new request again.
            presenter.ssoLoginInProgress = false
        }
    }

    private class SsoLoginErrorConsumer(private val view: LoginView, private val presenter: LoginPresenter,
                                        code: String, sso: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            view.hideProgress()
            view.showLoginError()
            // Cleared on failure too, so the user can retry SSO.
            presenter.ssoLoginInProgress = false
        }
    }

    private class EmailSsoCheckConsumer(private val view: LoginView) : Consumer<EmailSsoCheck> {
        override fun accept(checkResult: EmailSsoCheck) {
            // A missing response, a null url and an empty url all count as SSO not available.
            val url = checkResult.response?.url
            if (url != null && url.isNotEmpty()) {
                view.hideProgress()
                view.showSsoProvider(url)
            } else {
                view.hideProgress()
                view.showSsoNotAvailable()
            }
        }
    }

    /**
     * handle exception
     */
    private class SsoEmailCheckErrorConsumer(private val view: LoginView) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Logged under its own tag, then shown to the user as a plain login error.
            Log.e("SSO_EMAIL_CHECK", "error", throwable)
            view.hideProgress()
            view.showLoginError()
        }
    }
}
