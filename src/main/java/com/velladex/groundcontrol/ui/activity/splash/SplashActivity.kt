package com.velladex.groundcontrol.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.util.ImmersiveUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Routes to the main or login screen after a one-second delay, based on whether a session exists.
 */
class SplashActivity : AppCompatActivity() {
    @Inject
    lateinit var apiUserRepository: AuthRepository

    private val disposables = io.reactivex.disposables.a_2()

    private fun launch() {
        if (apiUserRepository.hasSession()) {
            navigateToMain()
        } else {
            navigateToLogin()
        }
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // finish() takes the splash screen off the back stack, so Back from the next screen does
        // not return here.
        finish()
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before launch() reads apiUserRepository; reading a lateinit property
        // before it is set throws.
        GroundControlApplication.graph.inject(this)

        super.onCreate(savedInstanceState)

        // Wait one second, then route by login state on the main thread.
        disposables.b(
            io.reactivex.a_2
                .g(1, TimeUnit.SECONDS)
                .f(io.reactivex.a0.a_2.c())
                .b(io.reactivex.w.b.a_2.a())
                .c(::launch)
        )

        ImmersiveUtils.enableImmersiveMode(window.decorView)
    }

    override fun onDestroy() {
        disposables.d()

        super.onDestroy()
    }
}
