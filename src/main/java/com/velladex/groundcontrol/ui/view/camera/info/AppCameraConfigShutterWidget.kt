/*
 * Shows the camera's shutter speed in a camera info widget. transformValue caches the speed from
 * each exposure settings update, and updateWidget formats it and hands the old text to the base
 * class for the change highlight.
 */
package com.velladex.groundcontrol.ui.view.camera.info

import android.content.Context
import android.util.AttributeSet
import com.velladex.groundcontrol.R
import dji.common.camera.ExposureSettings
import dji.common.camera.SettingsDefinitions
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey
import dji.ux.d.k

class AppCameraConfigShutterWidget(context: Context, attrs: AttributeSet) :
    BaseCameraConfigWidget(context, attrs) {
    private var exposureSettingsKey: CameraKey? = null
    private var shutterSpeed: SettingsDefinitions.ShutterSpeed? = null

    override fun initKey() {
        super.initKey()
        exposureSettingsKey = CameraKey.create(CameraKey.EXPOSURE_SETTINGS)
        addDependentKey(exposureSettingsKey)
    }

    override fun getTitle(): String {
        return context.getString(R.string.sh)
    }

    override fun transformValue(value: Any, key: DJIKey) {
        super.transformValue(value, key)
        if (key == exposureSettingsKey) {
            shutterSpeed = (value as ExposureSettings).shutterSpeed
        }
    }

    override fun updateWidget(key: DJIKey) {
        val oldText = valueText.text.toString()
        // With no speed cached yet the text stays, so no highlight occurs.
        shutterSpeed?.let {
            valueText.text = convertToDisplayName(it)
        }
        updateTextColorIfNeed(oldText)
    }

    private fun convertToDisplayName(speed: SettingsDefinitions.ShutterSpeed?): String {
        var displayName: String = k.a(speed)
        // Text ending in a double quote, or the UNKNOWN speed, is left as is. Any other text gets
        // a 1/ prefix, so 250 becomes 1/250.
        if (!displayName.endsWith("\"") && speed !== SettingsDefinitions.ShutterSpeed.UNKNOWN) {
            displayName = "1/$displayName"
        }
        return displayName
    }
}
