/*
 * Shows a launch screen for one second, then opens the main screen if the injected auth repository
 * reports a session, or the login screen otherwise. onCreate fills the repository from the
 * application graph and starts a one-second RxJava timer whose completion calls launch on the main
 * thread. onDestroy disposes that timer, so if the activity is gone first, no navigation happens.
 * Each route finishes the splash, so Back does not return to it.
 */
package com.velladex.groundcontrol.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.util.ImmersiveUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {
    @Inject
    lateinit var apiUserRepository: AuthRepository

    /**
     * Holds the pending timer so onDestroy can cancel it before it fires.
     */
    private val disposables = CompositeDisposable()

    private fun launch() {
        if (apiUserRepository.hasSession()) {
            navigateToMain()
        } else {
            navigateToLogin()
        }
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else in onCreate, so apiUserRepository is set before the
        // timer can call launch, which reads it.
        GroundControlApplication.graph.inject(this)

        super.onCreate(savedInstanceState)

        // Wait one second, then route by login state on the main thread.
        disposables.add(
            Completable
                .timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::launch)
        )

        ImmersiveUtils.enableImmersiveMode(window.decorView)
    }

    override fun onDestroy() {
        // Disposing here stops launch from starting another activity after this one is destroyed,
        // for example when the user leaves within the first second.
        disposables.clear()

        super.onDestroy()
    }
}
