/*
 * Shows the camera's current aperture in a camera info widget. It subscribes to the exposure
 * settings key next to the connection key added by the base class. transformValue caches the
 * aperture from each exposure settings update, and updateWidget writes its formatted text and
 * passes the old text to the base class for the change highlight.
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

class AppCameraConfigApertureWidget(context: Context, attrs: AttributeSet) :
    BaseCameraConfigWidget(context, attrs) {
    private var exposureSettingsKey: CameraKey? = null
    private var aperture: SettingsDefinitions.Aperture? = null

    override fun initKey() {
        super.initKey()
        exposureSettingsKey = CameraKey.create(CameraKey.EXPOSURE_SETTINGS)
        addDependentKey(exposureSettingsKey)
    }

    override fun getTitle(): String {
        return resources.getString(R.string.f)
    }

    override fun transformValue(value: Any, key: DJIKey) {
        super.transformValue(value, key)
        if (key == exposureSettingsKey) {
            aperture = (value as ExposureSettings).aperture
        }
    }

    override fun updateWidget(key: DJIKey) {
        val oldText = valueText.text.toString()
        // With no aperture cached yet the old text stays, so the color check sees no change.
        aperture?.let {
            valueText.text = k.a(it)
        }
        updateTextColorIfNeed(oldText)
    }
}
