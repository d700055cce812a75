/*
 * Logs whether the device has a connection each time a broadcast arrives; the intent's contents
 * are ignored, and ConnectivityUtil gives the answer.
 */
package com.velladex.groundcontrol.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velladex.groundcontrol.util.ConnectivityUtil

/**
 * Told of every network change while the application runs.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("NetworkChangeReceiver", "Network connected: ${ConnectivityUtil.isConnected(context)}")
    }
}
