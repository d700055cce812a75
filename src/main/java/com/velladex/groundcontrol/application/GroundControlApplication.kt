/*
 * Sets up the process before any activity runs: attachBaseContext installs MultiDex and Helper,
 * then onCreate builds the Dagger graph, calls b_2.y and b_2.d, initialises Mapbox and registers a
 * connectivity receiver. The graph sits in a static lateinit field, usable only once onCreate has
 * run.
 */
package com.velladex.groundcontrol.application

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import androidx.multidex.MultiDex
import com.dalrera.airmapsdk.networking.services.b_2
import com.dalrera.airmapsdk.util.a_2
import com.mapbox.mapboxsdk.Mapbox
import com.velladex.groundcontrol.di.AppComponent
import com.velladex.groundcontrol.di.DaggerAppComponent
import com.velladex.groundcontrol.di2.ContextHolder
import com.velladex.groundcontrol.di2.DatabaseProvider
import com.velladex.groundcontrol.receiver.NetworkChangeReceiver
import com.secneo.sdk.Helper

class GroundControlApplication: Application() {
    companion object {
        @JvmStatic
        lateinit var graph : AppComponent
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        Helper.install(this)
    }

    fun initDependencies() {
        graph = DaggerAppComponent
            .builder()
            .appModule(ContextHolder(this))
            .dataModule(DatabaseProvider(this))
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        initDependencies()
        b_2.y(this)
        b_2.d()

        Mapbox.getInstance(this, a_2.g())

        // Registered at runtime because manifest receivers stop getting this broadcast from
        // Android 7 on; tied to the application, it stays registered for the life of the process.
        this.registerReceiver(
            NetworkChangeReceiver(),
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ) // Register network change receiver
    }

}
