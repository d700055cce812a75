/*
 * Shows the camera's ISO, or its EI value when sensitivity mode is EI, switching the title to
 * match. transformValue caches the ISO number from the exposure settings, the ISO setting, whether
 * the mode is EI, and the EI value. updateWidget reads those caches to set both the title and the
 * value. After the base view is built, the title text is shrunk to the small HUD size.
 */
package com.velladex.groundcontrol.ui.view.camera.info

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.velladex.groundcontrol.R
import dji.common.camera.ExposureSettings
import dji.common.camera.SettingsDefinitions
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey

class AppCameraConfigISOAndEIWidget(context: Context, attrs: AttributeSet) :
    BaseCameraConfigWidget(context, attrs) {
    private var exposureSettingsKey: CameraKey? = null
    private var isoValue = 0
    private var isoKey: CameraKey? = null
    private var isoMode: SettingsDefinitions.ISO? = null
    private var sensitivityModeKey: CameraKey? = null
    private var eiValueKey: CameraKey? = null
    private var isEiMode = false
    private var eiValue = 0
    /**
     * Shown in place of 0 when the ISO setting is FIXED and the exposure settings report ISO 0.
     */
    private val defaultIsoText = "500"
    override fun initKey() {
        super.initKey()
        exposureSettingsKey = CameraKey.create(CameraKey.EXPOSURE_SETTINGS)
        isoKey = CameraKey.create(CameraKey.ISO)
        sensitivityModeKey = CameraKey.create(CameraKey.EXPOSURE_SENSITIVITY_MODE)
        eiValueKey = CameraKey.create(CameraKey.EI_VALUE)
        addDependentKey(exposureSettingsKey)
        addDependentKey(isoKey)
        addDependentKey(sensitivityModeKey)
        addDependentKey(eiValueKey)
    }

    override fun getTitle(): String {
        return context.getString(R.string.iso)
    }

    override fun initView(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        // Applied after super.initView, which inflates the layout and assigns titleText.
        titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.hud_text_size_small)
        )
    }

    override fun transformValue(value: Any, key: DJIKey) {
        super.transformValue(value, key)
        if (key == exposureSettingsKey) {
            isoValue = (value as ExposureSettings).iso
        } else if (key == isoKey) {
            isoMode = value as SettingsDefinitions.ISO
        } else if (key == sensitivityModeKey) {
            isEiMode = value as SettingsDefinitions.ExposureSensitivityMode === SettingsDefinitions.ExposureSensitivityMode.EI
        } else if (key == eiValueKey) {
            eiValue = value as Int
        }
    }

    override fun updateWidget(key: DJIKey) {
        if (isEiMode) {
            titleText.setText(R.string.camera_ei)
            // In EI mode the value changes only on an EI value update, so updates from other keys
            // keep the last EI text.
            if (key == eiValueKey) {
                valueText.text = eiValue.toString()
            }
        } else {
            val oldText = valueText.text.toString()
            // AUTO shows the ISO from the exposure settings under the auto ISO title. FIXED resets
            // the title to ISO. Any other setting keeps whatever title was set last.
            if (isoMode === SettingsDefinitions.ISO.AUTO) {
                titleText.setText(R.string.auto_iso)
                valueText.text = isoValue.toString()
            } else {
                if (isoMode === SettingsDefinitions.ISO.FIXED) {
                    titleText.setText(R.string.iso)
                }
                // Example: FIXED with isoValue 0 shows 500, while FIXED with 800 shows 800.
                if (isoMode === SettingsDefinitions.ISO.FIXED && isoValue == 0) {
                    valueText.text = defaultIsoText
                } else {
                    valueText.text = isoValue.toString()
                }
            }
            updateTextColorIfNeed(oldText)
        }
    }
}
