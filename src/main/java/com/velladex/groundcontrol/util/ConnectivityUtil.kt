/*
 * Treats the device as online exactly when ConnectivityManager has active network info to return,
 * whatever that network's type.
 */
package com.velladex.groundcontrol.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityUtil {
    /**
     * Any active network counts as connected; a null context counts as offline.
     */
    fun isConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return cm.activeNetworkInfo != null
    }
}
