/*
 * Displays exposure compensation (EV) and hides the widget while the camera's sensitivity mode is
 * EI. transformValue caches four keyed values: the compensation inside the exposure settings, the
 * exposure mode, the standalone compensation setting, and whether sensitivity mode is EI.
 * updateWidget then picks a source. Outside manual mode, with a compensation that is not FIXED, it
 * shows the compensation key's value; otherwise it shows the value inside the exposure settings.
 * The base class handles the connection state and the green highlight on change.
 */
package com.velladex.groundcontrol.ui.view.camera.info

import android.content.Context
import android.util.AttributeSet
import com.velladex.groundcontrol.R
import dji.common.camera.ExposureSettings
import dji.common.camera.SettingsDefinitions
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey

class AppCameraConfigEVWidget(context: Context, attrs: AttributeSet) :
    BaseCameraConfigWidget(context, attrs) {
    private var exposureSettingsKey: CameraKey? = null
    private var exposureModeKey: CameraKey? = null
    /**
     * Compensation as reported inside ExposureSettings; shown when the exposure mode is manual or
     * the compensation setting is FIXED.
     */
    private var settingsCompensation: SettingsDefinitions.ExposureCompensation? = null
    private var compensationKey: CameraKey? = null
    private var compensation: SettingsDefinitions.ExposureCompensation? = null
    private var sensitivityModeKey: CameraKey? = null
    private var isEiMode = false
    private var exposureMode: SettingsDefinitions.ExposureMode? = null

    override fun initKey() {
        super.initKey()
        exposureSettingsKey = CameraKey.create(CameraKey.EXPOSURE_SETTINGS)
        exposureModeKey = CameraKey.create(CameraKey.EXPOSURE_MODE)
        compensationKey = CameraKey.create(CameraKey.EXPOSURE_COMPENSATION)
        sensitivityModeKey = CameraKey.create(CameraKey.EXPOSURE_SENSITIVITY_MODE)
        addDependentKey(exposureSettingsKey)
        addDependentKey(exposureModeKey)
        addDependentKey(compensationKey)
        addDependentKey(sensitivityModeKey)
    }

    override fun getTitle(): String {
        return resources.getString(R.string.ev)
    }

    override fun transformValue(value: Any, key: DJIKey) {
        super.transformValue(value, key)
        if (key == exposureSettingsKey) {
            settingsCompensation = (value as ExposureSettings).exposureCompensation
        } else if (key == exposureModeKey) {
            exposureMode = value as SettingsDefinitions.ExposureMode
        } else if (key == compensationKey) {
            compensation = value as SettingsDefinitions.ExposureCompensation
        } else if (key == sensitivityModeKey) {
            isEiMode =
                value as SettingsDefinitions.ExposureSensitivityMode === SettingsDefinitions.ExposureSensitivityMode.EI
        }
    }

    override fun updateWidget(key: DJIKey) {
        if (isEiMode) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val oldText = valueText.text.toString()
            // In this branch only a compensation or exposure mode update rewrites the text, so an
            // exposure settings update in a non-manual mode leaves it unchanged.
            if (exposureMode !== SettingsDefinitions.ExposureMode.MANUAL && compensation !== SettingsDefinitions.ExposureCompensation.FIXED) {
                if (key == compensationKey || key == exposureModeKey) {
                    valueText.text = formatCompensation(compensation)
                }
            } else if (key == exposureSettingsKey) {
                // A FIXED value from the exposure settings is shown as the zero step, which
                // formats to +0.0.
                if (settingsCompensation === SettingsDefinitions.ExposureCompensation.FIXED) {
                    valueText.text =
                        formatCompensation(SettingsDefinitions.ExposureCompensation.N_0_0)
                } else {
                    valueText.text = formatCompensation(settingsCompensation)
                }
            }
            updateTextColorIfNeed(oldText)
        }
    }

    // Turns enum names such as N_0_3 or P_1_0 into "-0.3" / "+1.0".
    protected fun formatCompensation(compensation: SettingsDefinitions.ExposureCompensation?): String {
        // Null gives an empty string. Trace for N_0_3: N_ becomes -, then _ becomes ., giving
        // -0.3. N_0_0 is first rewritten to +0.0, so zero never shows a minus sign.
        return if (compensation == null) {
            ""
        } else compensation.name.replace("N_0_0", "+0.0")
            .replace("N_".toRegex(), "-")
            .replace("P_".toRegex(), "+")
            .replace("_".toRegex(), ".")
    }
}
