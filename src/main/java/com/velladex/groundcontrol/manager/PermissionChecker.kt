/*
 * Reports whether the app currently holds fine location permission, checked through ContextCompat.
 */
package com.velladex.groundcontrol.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

class PermissionChecker {
    /**
     * Returns true only for PERMISSION_GRANTED and never requests the permission itself.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
            PackageManager.PERMISSION_GRANTED
    }
}
