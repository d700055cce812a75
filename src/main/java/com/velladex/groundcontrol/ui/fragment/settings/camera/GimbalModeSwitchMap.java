/*
 * Assigns case numbers 1 to 3 to the yaw-follow, free and FPV gimbal modes in a table indexed by
 * ordinal and built on class load. Other modes read 0.
 */
package com.velladex.groundcontrol.ui.fragment.settings.camera;

import dji.common.gimbal.GimbalMode;

public final class GimbalModeSwitchMap {
    public static final int[] $SwitchMap$dji$common$gimbal$GimbalMode = new int[GimbalMode.values().length];

    static {
        $SwitchMap$dji$common$gimbal$GimbalMode[GimbalMode.YAW_FOLLOW.ordinal()] = 1;
        $SwitchMap$dji$common$gimbal$GimbalMode[GimbalMode.FREE.ordinal()] = 2;
        $SwitchMap$dji$common$gimbal$GimbalMode[GimbalMode.FPV.ordinal()] = 3;
    }

}
