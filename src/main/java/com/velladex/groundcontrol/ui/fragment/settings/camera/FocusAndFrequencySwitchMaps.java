/*
 * Two ordinal-indexed tables give case numbers for camera focus modes and Lightbridge frequency
 * bands. Both are filled when the class loads, and unlisted constants read as 0.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import dji.common.airlink.LightbridgeFrequencyBand;
import dji.common.camera.SettingsDefinitions;

public final class FocusAndFrequencySwitchMaps {
    public static final int[] $SwitchMap$dji$common$camera$SettingsDefinitions$FocusMode = new int[SettingsDefinitions.FocusMode.values().length];
    public static final int[] $SwitchMap$dji$common$airlink$LightbridgeFrequencyBand;

    static {
        // AUTO, MANUAL and AFC get 1 to 3. This matches the order in which the photo settings
        // binding assigns focusAuto, focusManual and focusContAuto.
        $SwitchMap$dji$common$camera$SettingsDefinitions$FocusMode[SettingsDefinitions.FocusMode.AUTO.ordinal()] = 1;
        $SwitchMap$dji$common$camera$SettingsDefinitions$FocusMode[SettingsDefinitions.FocusMode.MANUAL.ordinal()] = 2;
        $SwitchMap$dji$common$camera$SettingsDefinitions$FocusMode[SettingsDefinitions.FocusMode.AFC.ordinal()] = 3;
        $SwitchMap$dji$common$airlink$LightbridgeFrequencyBand = new int[LightbridgeFrequencyBand.values().length];
        // The 2.4, 5.7 and 5.8 GHz bands get 1 to 3. Any other band in the library enum reads 0.
        $SwitchMap$dji$common$airlink$LightbridgeFrequencyBand[LightbridgeFrequencyBand.FREQUENCY_BAND_2_DOT_4_GHZ.ordinal()] = 1;
        $SwitchMap$dji$common$airlink$LightbridgeFrequencyBand[LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_7_GHZ.ordinal()] = 2;
        $SwitchMap$dji$common$airlink$LightbridgeFrequencyBand[LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_8_GHZ.ordinal()] = 3;
    }

}
