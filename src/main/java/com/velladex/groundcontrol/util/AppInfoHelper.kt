/*
 * Reads app-bundled data and device facts: a camera list parsed from a JSON asset, a tablet flag
 * from resources, and a hex digest of the app's signing certificate. toHexString is the shared
 * step that turns each certificate digest from getAppSignatureHash into text, while the other
 * methods stand alone.
 */
package com.velladex.groundcontrol.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.Camera
import java.security.MessageDigest

class AppInfoHelper {
    companion object ScreenHelper {
        fun loadDroneCameras(context: Context?): List<Camera> {
            if (context != null) {
                // The asset is read fully into a string, and use closes the reader before parsing;
                // a missing asset throws instead of giving an empty list.
                val json = context.assets.open("dji_cameras.json").bufferedReader().use { it.readText() }
                val droneCameras: Array<Camera> = Gson().fromJson(json, Array<Camera>::class.java)
                return droneCameras.toList()
            }

            return emptyList()
        }
        /**
         * The flag comes from a boolean resource, so its value is whatever the resource qualifiers
         * select for the current configuration.
         */
        fun isTablet(context: Context): Boolean = context.resources.getBoolean(R.bool.isTablet)

        fun toHexString(bytes: ByteArray): String {
            val hexArray = "0123456789ABCDEF".toCharArray()
            val hexChars = CharArray(bytes.size * 2)
            for (i in bytes.indices) {
                // Masking with 0xFF undoes sign extension. The byte -1 becomes 255 and prints as
                // "FF", while 0xAB splits into nibbles 10 and 11 and prints as "AB".
                val v = bytes[i].toInt() and 0xFF
                hexChars[i * 2] = hexArray[v ushr 4]
                hexChars[i * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        fun getAppSignatureHash(context: Context, packageName: String): String {
            try {
                // From API 28, signing info replaces the deprecated signatures field; in every
                // branch, each certificate becomes the hex text of its SHA digest.
                val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    // With several signers the current signer set is hashed; with one signer its
                    // certificate history is hashed instead.
                    if (packageInfo.signingInfo!!.hasMultipleSigners()) {
                        packageInfo.signingInfo!!.apkContentsSigners.map {
                            val md = MessageDigest.getInstance("SHA")
                            md.update(it.toByteArray())
                            toHexString(md.digest())
                        }
                    } else {
                        packageInfo.signingInfo!!.signingCertificateHistory.map {
                            val md = MessageDigest.getInstance("SHA")
                            md.update(it.toByteArray())
                            toHexString(md.digest())
                        }
                    }
                } else {
                    val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    packageInfo.signatures!!.map {
                        val md = MessageDigest.getInstance("SHA")
                        md.update(it.toByteArray())
                        toHexString(md.digest())
                    }
                }
                // Only the first digest is returned, so with several certificates the others are
                // dropped.
                return if (signatures.isEmpty()) {
                    ""
                } else {
                    signatures[0]
                }
            } catch (e: Exception) {
                // Any failure, including an unknown package name or a null hit by the !! accesses,
                // returns an empty string instead of throwing.
                return ""
            }
        }
    }
}
